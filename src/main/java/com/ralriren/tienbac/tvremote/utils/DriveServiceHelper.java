package com.ralriren.tienbac.tvremote.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.commons.io.FileUtils;

/**
 * A utility for performing read/write operations on Drive files via the REST API and reading
 * files opened via the Storage Access Framework.
 */
public class DriveServiceHelper {
    /**
     * A single thread runs every call one at a time, in submission order, off the caller's thread.
     * For example, a rename queued after an upload starts only once the upload has finished.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    private final Drive mDriveService;

    public DriveServiceHelper(Drive driveService) {
        mDriveService = driveService;
    }

    /**
     * Creates a file of the given type under the given parent folder and returns its file ID.
     */
    public Task<String> createFile(String root, String fileType, String title) {
        return Tasks.call(mExecutor, () -> {
            File metadata = new File()
                    .setParents(Collections.singletonList(root))
                    .setMimeType(fileType)
                    .setName(title);
            // Creating from metadata alone makes a file with no content. A null result becomes an
            // IOException, so the returned Task fails rather than yielding a null ID.
            File googleFile = mDriveService.files().create(metadata).execute();
            if (googleFile == null) {
                throw new IOException("Null result when requesting file creation.");
            }
            return googleFile.getId();
        });
    }

    /**
     * Uploads a local file under the folder root, keeping its name. The MIME type comes from the
     * file-name extension; getContentTypeFor returns null for names not in its table.
     */
    public Task<String> uploadFile(String root, java.io.File file) {
        return Tasks.call(mExecutor, () -> {
            File metadata = new File()
                    .setParents(Collections.singletonList(root))
                    .setName(file.getName());
            String mimetype = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
            FileContent mediaContent = new FileContent(mimetype, file);
            File googleFile = mDriveService.files().create(metadata, mediaContent).execute();
            if (googleFile == null) {
                throw new IOException("Null result when requesting file creation.");
            }
            return googleFile.getId();
        });
    }

    /**
     * Downloads Drive file fileId into the app's files directory as title, overwriting any file of
     * that name, and returns the local file.
     */
    public Task<java.io.File> readFile(String fileId, Context context, String title) {
        return Tasks.call(mExecutor, () -> {
            java.io.File file;
            try (InputStream is = mDriveService.files().get(fileId)
                    .executeMediaAsInputStream()
            ) {
                java.io.File baseDir = context.getFilesDir();
                file = new java.io.File(baseDir + "/" + title);
                String basePath = baseDir.getCanonicalPath();
                // Comparing canonical paths against the base plus a separator rejects titles that
                // resolve elsewhere. For example, "../x" lands outside, and an empty title
                // resolves to the directory itself.
                if (!file.getCanonicalPath().startsWith(basePath + java.io.File.separator)) {
                    throw new IOException("Invalid file name: " + title);
                }
                if (file.exists()) {
                    // The old copy goes now; the copy below writes the new one in its place.
                    file.delete();
                }
                FileUtils.copyInputStreamToFile(is, file);
            }
            return file;
        });
    }

    /**
     * Updates the file identified by {@code fileId} with the given {@code name} and {@code
     * content}.
     */
    public Task<Void> saveFile(String fileId, String name, String content) {
        return Tasks.call(mExecutor, () -> {
            // Create a File containing any metadata changes.
            File metadata = new File().setName(name);

            // Convert content to an AbstractInputStreamContent instance.
            ByteArrayContent contentStream = ByteArrayContent.fromString("text/plain", content);

            // Update the metadata and contents.
            mDriveService.files().update(fileId, metadata, contentStream).execute();
            return null;
        });
    }

    /**
     * Returns the same fileId, so callers can chain on it.
     */
    public Task<String> renameFile(String fileId, String name) {
        return Tasks.call(mExecutor, () -> {
            File metadata = new File();
            metadata.setName(name);
            mDriveService.files().update(fileId, metadata).execute();
            return fileId;
        });
    }

    public Task<Void> deleteFile(String fileId) {
        return Tasks.call(mExecutor, () -> {
            mDriveService.files().delete(fileId).execute();
            return null;
        });
    }

    public Task<FileList> queryFiles(String root) {
        return Tasks.call(mExecutor, new Callable<FileList>() {
            @Override
            public FileList call() throws Exception {
                // Escape the folder id so it cannot break out of the quoted query literal.
                String escapedRoot = root == null ? null : root.replace("\\", "\\\\").replace("'", "\\'");
                // Lists only direct, untrashed children of root, excluding shortcuts. Folders sort
                // first, then by modifiedTime and name. The result is one page; further pages need
                // nextPageToken. Escaping turns a'b into a\'b. A null root is concatenated as the
                // text null.
                return mDriveService.files().list()
                        .setQ("'" + escapedRoot + "'" + " in parents and trashed = false and mimeType != 'application/vnd.google-apps.shortcut'")
                        .setSpaces("drive")
                        .setCorpora("user")
                        .setFields("nextPageToken, *")
                        .setOrderBy("folder,modifiedTime,name")
                        .execute();
            }
        });
    }

    public Task<FileList> queryPhotos(String root) {
        return Tasks.call(mExecutor, new Callable<FileList>() {
            @Override
            public FileList call() throws Exception {
                return mDriveService.files().list()
                        .setQ("mimeType != 'application/vnd.google-apps.shortcut'")
                        .setSpaces("photos")
                        .setCorpora("user")
                        .setFields("nextPageToken, *")
                        .setOrderBy("modifiedTime,name")
                        .execute();
            }
        });
    }

    /**
     * Opens a file from a document picker using the Storage Access Framework.
     */
    public Task<Pair<String, String>> openFileUsingStorageAccessFramework(
            ContentResolver contentResolver, Uri uri) {
        // Returns the display name and text content of a picked document. A null or empty cursor
        // fails the Task with IOException.
        return Tasks.call(mExecutor, () -> {
            // Retrieve the document's display name from its metadata.
            String name;
            try (Cursor cursor = contentResolver.query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    name = cursor.getString(nameIndex);
                } else {
                    throw new IOException("Empty cursor returned for file.");
                }
            }

            // Read the document's contents as a String.
            String content;
            try (InputStream is = contentResolver.openInputStream(uri);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                // readLine drops line terminators, so each line gets a "\n" back: "a\nb" comes back
                // as "a\nb\n".
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line).append('\n');
                }
                content = stringBuilder.toString();
            }

            return Pair.create(name, content);
        });
    }
}
