package com.example.zhagnkongISport;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Package name plus .permission.JPUSH_MESSAGE; generated, so change it in the manifest.
         */
        public static final String JPUSH_MESSAGE="com.example.zhagnkongISport.permission.JPUSH_MESSAGE";
    }
}
