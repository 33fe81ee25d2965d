/*
 * Stand-in for Google's APK expansion zip library (com.android.vending.expansion.zipfile), which
 * no registry serves: a small working replacement with the members that the engine calls.
 */
package com.android.vending.expansion.zipfile;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The entries of one or more zip files by name; a later file's entry replaces an earlier one's.
 */
public class ZipResourceFile {
    private static final int END_OF_CENTRAL_DIRECTORY = 0x06054b50;
    private static final int CENTRAL_DIRECTORY_ENTRY = 0x02014b50;
    private static final int LOCAL_HEADER_SIZE = 30;

    private static class Entry {
        ZipFile zip;
        File file;
        int method;
        long dataOffset;
        long size;
    }

    private final HashMap<String, Entry> mEntries = new HashMap<String, Entry>();

    ZipResourceFile() {
    }

    /**
     * Reads the zip's central directory for each entry's compression method, size and local
     * header, whose own length gives where the entry's data starts.
     */
    void addZipFile(File file) throws IOException {
        ZipFile zip = new ZipFile(file);
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long length = raf.length();
            int tailLength = (int) Math.min(length, 22 + 0xffff);
            ByteBuffer tail = read(raf, length - tailLength, tailLength);
            int end = tailLength - 22;
            while (end >= 0 && tail.getInt(end) != END_OF_CENTRAL_DIRECTORY) {
                end--;
            }
            if (end < 0) {
                throw new IOException("not a zip file: " + file);
            }
            int count = tail.getShort(end + 10) & 0xffff;
            long directorySize = tail.getInt(end + 12) & 0xffffffffL;
            long directoryOffset = tail.getInt(end + 16) & 0xffffffffL;
            ByteBuffer directory = read(raf, directoryOffset, (int) directorySize);
            int at = 0;
            for (int i = 0; i < count; i++) {
                if (directory.getInt(at) != CENTRAL_DIRECTORY_ENTRY) {
                    throw new IOException("bad central directory: " + file);
                }
                int nameLength = directory.getShort(at + 28) & 0xffff;
                int extraLength = directory.getShort(at + 30) & 0xffff;
                int commentLength = directory.getShort(at + 32) & 0xffff;
                long localOffset = directory.getInt(at + 42) & 0xffffffffL;
                ByteBuffer local = read(raf, localOffset, LOCAL_HEADER_SIZE);

                Entry entry = new Entry();
                entry.zip = zip;
                entry.file = file;
                entry.method = directory.getShort(at + 10) & 0xffff;
                entry.size = directory.getInt(at + 24) & 0xffffffffL;
                entry.dataOffset = localOffset + LOCAL_HEADER_SIZE
                        + (local.getShort(26) & 0xffff) + (local.getShort(28) & 0xffff);
                String name = new String(directory.array(), at + 46, nameLength, StandardCharsets.UTF_8);
                mEntries.put(name, entry);
                at += 46 + nameLength + extraLength + commentLength;
            }
        }
    }

    private static ByteBuffer read(RandomAccessFile raf, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        raf.seek(offset);
        raf.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** The entry's data, inflated where it is compressed; null for no such entry. */
    public InputStream getInputStream(String assetPath) throws IOException {
        Entry entry = mEntries.get(assetPath);
        if (entry == null) {
            return null;
        }
        ZipEntry zipEntry = entry.zip.getEntry(assetPath);
        return entry.zip.getInputStream(zipEntry);
    }

    /**
     * A descriptor over the zip file at the entry's data, for an entry stored uncompressed; null
     * for a compressed entry or none.
     */
    public AssetFileDescriptor getAssetFileDescriptor(String assetPath) throws IOException {
        Entry entry = mEntries.get(assetPath);
        if (entry == null || entry.method != ZipEntry.STORED) {
            return null;
        }
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(entry.file, ParcelFileDescriptor.MODE_READ_ONLY);
        return new AssetFileDescriptor(pfd, entry.dataOffset, entry.size);
    }
}
