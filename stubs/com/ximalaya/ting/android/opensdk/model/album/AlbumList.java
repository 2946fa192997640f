// Stand-in for the audio open SDK (not served): one page of albums/list.
package com.ximalaya.ting.android.opensdk.model.album;

import java.util.List;

public class AlbumList {
    public List<Album> albums;

    public List<Album> getAlbums() {
        return albums;
    }
}
