package com.velbevel.ndplayer.models;

import java.io.File;
import java.io.Serializable;

/** A video file of the device: its name, file and path, kind of media ("type_video") and id. */
public class FileModel implements Serializable {
    public String name;
    public File file;
    public String path;
    public String type;
    public String id;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }
}
