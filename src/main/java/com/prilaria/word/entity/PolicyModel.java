/*
 * A response shape with public fields. code is compared against the three constants, and obj
 * carries only privContent.
 */
package com.prilaria.word.entity;

public class PolicyModel {

    public int code;
    public String msg;
    public Obj obj;

    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;
    public static final int SUCCESSCODE = 200;

    public static class Obj {
        public String privContent;
    }

}
