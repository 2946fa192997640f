// Stand-in for Aria's AbsNormalEntity: a task's record (url, file, state, progress).
package com.arialyy.aria.core.common;

import com.arialyy.aria.core.inf.IEntity;

import java.io.File;

public abstract class AbsNormalEntity implements IEntity {
    public long id;
    public String url;
    public String filePath;
    public volatile int state = STATE_OTHER;
    public volatile long currentProgress;
    public volatile long speed;
    public volatile int percent;

    public long getId() { return id; }

    public String getUrl() { return url; }

    public String getFilePath() { return filePath; }

    public String getFileName() { return filePath == null ? null : new File(filePath).getName(); }

    public int getState() { return state; }

    public long getCurrentProgress() { return currentProgress; }

    public long getSpeed() { return speed; }

    public int getPercent() { return percent; }
}
