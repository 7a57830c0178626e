package net.telvavio.sync;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// A static map that SyncManager keeps in step between the server and its clients.
@Retention(RetentionPolicy.RUNTIME)
public @interface Sync {
}
