/*
 * Subclasses the JPush message receiver without overriding anything, so inherited behavior
 * applies.
 */
package app.image.editor.service;

import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushMessageReceiver extends JPushMessageReceiver
    {
    }
