package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's download progress (OkGo is not served here): the part done, 0 to 1.
 */
public class Progress
    {
        public float fraction;
    }
