// Stand-in for Aria's download annotations: markers on the receiver's callback methods.
package com.arialyy.annotations;

public @interface Download {
    @interface onWait {}

    @interface onPre {}

    @interface onTaskStart {}

    @interface onTaskRunning {}

    @interface onTaskStop {}

    @interface onTaskCancel {}

    @interface onTaskFail {}

    @interface onTaskComplete {}
}
