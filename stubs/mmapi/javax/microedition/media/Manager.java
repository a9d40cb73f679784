// Stand-in for the phone's own AMR playback (JSR 135 javax.microedition.media.Manager), which
// MicroEmulator lacks: its Manager gives no player for "audio/amr". Packed ahead of MicroEmulator's
// Manager; only the member the code calls. No sound is made: starting a player prints its
// content type and the number of bytes it read.
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Manager {

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        // Any content type is accepted, including one no player supports; JSR 135's Manager throws
        // MediaException for an unsupported type and IllegalArgumentException for a null stream.
        return new StreamPlayer(stream, type);
    }

    private static class StreamPlayer implements Player {
        private final InputStream stream;
        private final String type;
        private int state = UNREALIZED;
        private int length;

        StreamPlayer(InputStream stream, String type) {
            this.stream = stream;
            this.type = type;
        }

        public synchronized void realize() throws MediaException {
            // A closed player returns here without effect; JSR 135 throws IllegalStateException
            // when realize, prefetch or start is called on a closed player.
            if (state != UNREALIZED) {
                return;
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                for (int n; (n = stream.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                stream.close();
                length = out.size();
            } catch (IOException e) {
                throw new MediaException(e.getMessage());
            }
            state = REALIZED;
        }

        public synchronized void prefetch() throws MediaException {
            realize();
            if (state == REALIZED) {
                state = PREFETCHED;
            }
        }

        public synchronized void start() throws MediaException {
            prefetch();
            if (state == PREFETCHED) {
                state = STARTED;
                System.out.println("Playing " + type + ": " + length + " bytes");
            }
        }

        public synchronized void stop() throws MediaException {
            if (state == STARTED) {
                state = PREFETCHED;
                System.out.println("Stopped " + type);
            }
        }

        public synchronized void deallocate() {
            if (state == PREFETCHED) {
                state = REALIZED;
            }
        }

        public synchronized void close() {
            state = CLOSED;
        }

        public long setMediaTime(long now) throws MediaException {
            return 0;
        }

        public long getMediaTime() {
            return 0;
        }

        public int getState() {
            return state;
        }

        public long getDuration() {
            return TIME_UNKNOWN;
        }

        public String getContentType() {
            return type;
        }

        public void setLoopCount(int count) {
        }

        /**
         * Listeners are dropped, so no player events such as END_OF_MEDIA are ever delivered,
         * unlike a JSR 135 player.
         */
        public void addPlayerListener(PlayerListener listener) {
        }

        public void removePlayerListener(PlayerListener listener) {
        }

        public Control[] getControls() {
            return new Control[0];
        }

        public Control getControl(String type) {
            return null;
        }
    }
}
