/*
 * Subclasses JPush's common service without adding or overriding any members.
 */
package app.image.editor.service;

import cn.jpush.android.service.JCommonService;

public class MyService extends JCommonService
    {
    }
