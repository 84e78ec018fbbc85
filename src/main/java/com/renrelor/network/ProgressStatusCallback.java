package com.renrelor.network;

/**
 * Told how many bytes of a response have been read so far. It is called on the thread that reads
 * the response.
 */
public interface ProgressStatusCallback extends StatusCallback<ProgressStatusCallback.ProgressStatus> {

    @Override
    void statusCallback(ProgressStatus status);

    /**
     * Bytes read so far against the expected total (-1 when the server gave no length).
     */
    class ProgressStatus {
        private final long total;
        private long current;

        public ProgressStatus(long total) {
            this.total = total;
        }

        /**
         * Adds the bytes of one read; the -1 a read returns at the end adds nothing.
         */
        public void increase(long count) {
            if (count > 0)
                current += count;
        }

        public long getTotal() {
            return total;
        }

        public long getCurrent() {
            return current;
        }
    }
}
