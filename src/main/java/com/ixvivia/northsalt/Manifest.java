package com.ixvivia.northsalt;

/** Android manifest references. */
public final class Manifest {

    /** Android manifest permission values. */
    public static final class permission {

        public static final String example = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.baidu.push.example";
    }
}
