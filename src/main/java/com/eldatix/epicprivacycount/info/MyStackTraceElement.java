/*
 * Holds one recorded call site as public mutable fields: process, class, method, file and line,
 * plus free extra text.
 */
package com.eldatix.epicprivacycount.info;

/**
 * 调用方式封装信息
 */
public class MyStackTraceElement {
    /**
     * 调用进程的名字
     */
    public String processName;
    /**
     * 调用的class的名字（包名+类名）
     */
    public String className;
    /**
     * 调用方法名
     */
    public String methodName;
    /**
     * 调用class代码所在文件名
     */
    public String fileName;
    /**
     * 调用class代码所在行位置
     */
    public int lineNumber;
    /**
     * 扩展领域
     */
    public String extraInfo;

    @Override
    public String toString() {
        // Produces a one-line labelled summary of the call site; extraInfo is not part of the
        // output.
        return "{" +
                "调用进程 = '" + processName + '\'' +
                ", 调用类='" + className + '\'' +
                ", 调用方法='" + methodName + '\'' +
                ", 调用文件='" + fileName + '\'' +
                ", 行数=" + lineNumber +
                '}';
    }
}
