package unnamed;

import java.util.Date;

/**
 * A recording in the gallery; selected marks the one that plays.
 */
public class RecordedSound {

    public String name;
    public Date date;
    public String path;
    public boolean selected;

    public RecordedSound(String name, Date date, String path) {
        this.name = name;
        this.date = date;
        this.path = path;
    }
}
