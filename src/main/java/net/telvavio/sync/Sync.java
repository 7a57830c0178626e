package net.telvavio.sync;

import java.lang.annotation.*;

// Marks a static map for SyncManager to keep in step.
@Retention(RetentionPolicy.RUNTIME)
public @interface Sync {
}
