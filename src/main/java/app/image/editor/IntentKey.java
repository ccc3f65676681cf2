package app.image.editor;

/**
 * Keys for values passed in Intent bundles.
 */
public class IntentKey
    {
        // ----------- bundle 使用的 KEY 值 -----------------
        public static final String URL = "";
    }
