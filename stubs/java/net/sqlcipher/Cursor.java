package net.sqlcipher;

/** Stand-in for SQLCipher's Cursor (its native library can't load here): an android.database.Cursor. */
public interface Cursor extends android.database.Cursor {
}
