/* Stand-in for the Vitamio decoder runtime: its player type and listener interfaces. */
package io.vov.vitamio;

public class MediaPlayer {
    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }
}
