package chat.random;

import random.RandomSource;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends RandomSource {
    @Override
    public final int nextInt2(int least, int until) {
        // until is exclusive, and least must be below it or ThreadLocalRandom throws
        // IllegalArgumentException.
        return ThreadLocalRandom.current().nextInt(least, until);
    }

    @Override
    public final Random getRandom() {
        // The instance belongs to the calling thread, so it should not be handed to another
        // thread.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        return current;
    }
}
