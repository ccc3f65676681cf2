/*
 * Defines the app's push message permission name as a constant in a nested class.
 */
package app.image.editor;

public final class Manifest
    {
        public static final class permission
            {
                public static final String JPUSH_MESSAGE = "app.image.editor.permission.JPUSH_MESSAGE";
            }
    }
