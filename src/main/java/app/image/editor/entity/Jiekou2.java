package app.image.editor.entity;

import java.io.Serializable;

/**
 * Serializable so it can be stored by saveBean2Sp or passed in an Intent.
 */
public class Jiekou2 implements Serializable
    {
        //AppId
        public String appId;
        //运营商QQ
        public String qq;
        //状态 0运营状态 1安全模式
        public int status;
        //正式地址
        public String url;
        //0返回成功 1返回失败
        public int code;
        //错误描述
        public String msg;
    }
