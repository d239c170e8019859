/*
 * Persists serialized session events as UTF-8 text files, trims each session's directory to a
 * configured count, and gathers report files from three directories in a fixed order. persistEvent
 * writes one file per event, named from a shared atomic counter. It then lists the session
 * directory, sorts it and deletes from the front of that order until the limit holds. The static
 * readFile and writeFile helpers do the byte-level I/O, and the static comparator orders the
 * report files.
 */
package app.events;

import app.layout.FileComparator;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import filters.FileMatcher;

import model.SessionEvent;

import serialization.EventSerializer;

import sessions.SessionSubscriber;

import settings.SettingsProvider;

import text.Strings;

public final class EventStore {

  public static final int maxSize = 15;
  public static final Charset utf8Charset = Charset.forName("UTF-8");
  public static final EventSerializer serializer = new EventSerializer();
  public static final FileComparator fileComparator = new FileComparator(9);
  public static final FileMatcher fileFilter = new FileMatcher(10);
  public final FileStore fileStore;
  public final SettingsProvider configProvider;
  /**
   * Starts at zero for each store; getAndIncrement gives each event a distinct index even when
   * several threads persist at once.
   */
  public final AtomicInteger eventCounter = new AtomicInteger(0);
  public final SessionSubscriber fileNamer;

  public EventStore(FileStore fileStore, SettingsProvider configProvider, SessionSubscriber fileNamer) {
    this.fileStore = fileStore;
    this.configProvider = configProvider;
    this.fileNamer = fileNamer;
  }

  /**
   * Casts every element to File; a failed delete is ignored and the remaining files are still
   * attempted.
   */
  public static void deleteFiles(List list) {
    Iterator it = list.iterator();
    while (it.hasNext()) {
      ((File) it.next()).delete();
    }
  }

  /**
   * Decodes only after all bytes are read, so a multi-byte UTF-8 character split across two
   * 8192-byte chunks still comes out whole.
   */
  public static String readFile(File file) throws IOException {
    byte[] buffer = new byte[8192];
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    try (FileInputStream fileInputStream = new FileInputStream(file)) {
      while (true) {
        int read = fileInputStream.read(buffer);
        // read returns -1 at end of file, which ends the loop.
        if (read <= 0) {
          break;
        }
        byteArrayOutputStream.write(buffer, 0, read);
      }
      return new String(byteArrayOutputStream.toByteArray(), utf8Charset);
    }
  }

  public static void writeFile(File file, String content) throws IOException {
    // FileOutputStream without append truncates an existing file; try-with-resources closes and so
    // flushes the writer, even when the write fails.
    try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), utf8Charset)) {
      outputStreamWriter.write(content);
    }
  }

  /**
   * Primary and secondary report files are merged and sorted together; report-directory files are
   * sorted on their own and always follow them.
   */
  public ArrayList getAllFiles() {
    ArrayList arrayList = new ArrayList();
    FileStore store = this.fileStore;
    arrayList.addAll(FileStore.toFileList(((File) store.primaryReportsDir).listFiles()));
    arrayList.addAll(FileStore.toFileList(((File) store.secondaryReportsDir).listFiles()));
    FileComparator comparator = fileComparator;
    Collections.sort(arrayList, comparator);
    List reportFiles = FileStore.toFileList(((File) store.reportsDir).listFiles());
    Collections.sort(reportFiles, comparator);
    arrayList.addAll(reportFiles);
    return arrayList;
  }

  public void persistEvent(SessionEvent event, String sessionId, boolean marked) {
    int maxEvents = this.configProvider.getSettings().sessionLimits.maxEvents;
    String serialized = EventSerializer.codec.encode(event);
    int andIncrement = this.eventCounter.getAndIncrement();
    Object[] objArr = {Integer.valueOf(andIncrement)};
    Locale locale = Locale.US;
    // Counter 7 with marked set gives the padded text 0000000007, so the name is built from event,
    // that text and a trailing underscore; ten-digit padding keeps every index the same length.
    String fileName = Strings.concat("event", String.format(locale, "%010d", objArr), marked ? "_" : "");
    try {
      writeFile(this.fileStore.getSessionFile(sessionId, fileName), serialized);
    } catch (IOException e) {
      Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
    }
    FileStore store = this.fileStore;
    FileMatcher matcher = new FileMatcher(9);
    File file = new File((File) store.sessionsDir, sessionId);
    // Creates the session directory if it is absent, so listFiles has a directory to list.
    file.mkdirs();
    List files = FileStore.toFileList(file.listFiles(matcher));
    Collections.sort(files, new FileComparator(8));
    // Delete surplus event files until at most maxEvents remain.
    int size = files.size();
    Iterator it = files.iterator();
    while (true) {
      if (!it.hasNext()) {
        break;
      }
      File eventFile = (File) it.next();
      // Deletes from the start of the sorted order: with 10 files and maxEvents 8, the first two
      // are removed and the loop then stops.
      if (size <= maxEvents) {
        break;
      }
      FileStore.deleteFile(eventFile);
      size--;
    }
  }
}
