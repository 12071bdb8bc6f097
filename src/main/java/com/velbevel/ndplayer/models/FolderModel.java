package com.velbevel.ndplayer.models;

/** A device folder that holds media: its name and path, the kind of media and how many files. */
public class FolderModel {
    public String folderName;
    public String folderPath;
    public String type;
    public int mediaCount;

    public FolderModel(String folderName, String folderPath, String type) {
        this.folderName = folderName;
        this.folderPath = folderPath;
        this.type = type;
    }
}
