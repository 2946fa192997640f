package com.dralelio.drama.model;

/**
 * A sort tab of the album list: its title, the dimension id sent to the album query, and whether
 * it is chosen.
 */
public class AlbumTagBean {
    public String title;

    public int id;

    public boolean choose;

    public AlbumTagBean(String title, int id, boolean choose) {
        this.title = title;
        this.id = id;
        this.choose = choose;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    /**
     * The only setter: the chosen state changes as tabs switch, while title and id are set at
     * construction.
     */
    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
