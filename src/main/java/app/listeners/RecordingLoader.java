/*
 * Builds RecordingActivity's recording list from the non-empty .ts files in the recording
 * directory, then shares that list through RecordingsHolder. It returns true only when at least
 * one recording was added. It returns false for a missing or unreadable directory, an empty one,
 * no matching files, or any exception.
 */
package app.listeners;

import com.velbevel.devplayer.activities.RecordingActivity;
import com.velbevel.ndplayer.models.FileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import app.arrays.ArrayWalker;
import app.arrays.ArrayWalkers;
import app.collections.CollectionsUtils;
import app.holders.RecordingsHolder;
import app.recording.AppUtils;
import app.text.StringUtils;

public final class RecordingLoader implements Callable
{
    public RecordingLoader(RecordingActivity activity)
    {
        this.activity = activity;
    }
    public final RecordingActivity activity;
    @Override
    public final Object call()
    {
        // The list is replaced before scanning, so a failed or empty scan leaves the activity with
        // an empty list instead of old entries.
        this.activity.recordings = new ArrayList<>();
        ArrayList<File> recordingFiles = new ArrayList<>();
        boolean loaded = false;

        boolean empty;

        try {
            label51: {
                File[] files = new File(AppUtils.getRecordingDirectory()).listFiles();
                // listFiles() returns null when the path is not a readable directory; both that
                // case and an empty array skip to returning false.
                if (files == null) {
                    break label51;
                }
                if (files.length == 0) {
                    empty = true;
                } else {
                    empty = false;
                }

                if (empty) {
                    break label51;
                }
                recordingFiles.clear();
                Iterator iterator = ArrayWalkers.iterator(files);

                ArrayWalker walker = (ArrayWalker) iterator;
                while(walker.hasNext())
                {
                    File file = (File)walker.next();
                    String fileName = file.toString();
                    // only non-empty transport stream recordings are listed
                    if (StringUtils.endsWith(fileName, ".ts", false, 2) && file.length() > 0L) {
                        recordingFiles.addAll(CollectionsUtils.listOf(file));
                    }
                }
                if (!recordingFiles.isEmpty()) {
                    // Ids start at 200 and rise by one per file in listing order; for example,
                    // three files get "200", "201" and "202".
                    int id = 200;
                    Iterator<File> fileIterator = recordingFiles.iterator();

                    while(fileIterator.hasNext()) {
                        File recording = fileIterator.next();
                        FileModel fileModel = new FileModel();
                        String name = recording.getName();
                        fileModel.setName(name);
                        fileModel.file = recording;
                        fileModel.path = recording.getAbsolutePath();
                        fileModel.setType("type_video");
                        fileModel.setId(String.valueOf(id));
                        ArrayList<FileModel> recordings = this.activity.recordings;
                        if (recordings != null) {
                            recordings.add(fileModel);
                        }

                        ++id;
                    }
                    // The holder is created on first use and then points at the same list object
                    // as the activity.
                    if (RecordingsHolder.instance == null) {
                        RecordingsHolder.instance = new RecordingsHolder();
                    }

                    RecordingsHolder holder = RecordingsHolder.instance;
                    if (holder != null) {
                        holder.files = this.activity.recordings;
                    }
                    // Reached only when at least one file matched.
                    loaded = true;
                }
            }
        } catch (Exception e) {
            // An exception during the scan yields false, but entries added before it stay in the
            // activity's list.
            loaded = false;
        }

        // Boxed to a Boolean, because the raw Callable returns Object.
        return loaded;
    }
}
