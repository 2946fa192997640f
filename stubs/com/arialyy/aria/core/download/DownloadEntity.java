// Stand-in for Aria's DownloadEntity: the record of one HTTP or m3u8 download.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.common.AbsNormalEntity;

public class DownloadEntity extends AbsNormalEntity {
}
