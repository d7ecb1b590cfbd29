package unnamed;

import java.io.File;

import cyvevex.voicechanger.Fart_GalleryActivity;

/**
 * OK of the delete dialog: deletes the recording's file and its row.
 */
public class DeleteConfirmListener implements Action {

    public Fart_GalleryActivity gallery;
    public RecordedSound sound;

    public DeleteConfirmListener(Fart_GalleryActivity gallery, RecordedSound sound) {
        this.gallery = gallery;
        this.sound = sound;
    }

    @Override
    public void run() {
        new File(sound.path).delete();
        gallery.sounds.remove(sound);
        gallery.adapter.notifyDataSetChanged();
    }
}
