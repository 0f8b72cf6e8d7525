/*
 * Collects ContentProviderOperation entries and applies them in one applyBatch call against the
 * contacts authority. Callers add operations, may check size, then call execute, which empties the
 * queue.
 */
package com.main.disk.contact.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * Helper class for storing data-rows for example into {@link ContactsContract.Data} table.
 */
public class ContactBatchOperation {

  ArrayList<ContentProviderOperation> operations;
  private final ContentResolver resolver;

  public ContactBatchOperation(Context context) {
    resolver = context.getContentResolver();
    operations = new ArrayList<>();
  }

  public int size() {
    return operations.size();
  }

  public void add(ContentProviderOperation cpo) {
    operations.add(cpo);
  }

  public void clear() {
    operations.clear();
  }

  /**
   * Returns null when nothing is queued or when the batch throws. Provider errors are only
   * printed.
   */
  public ContentProviderResult[] execute() {
    if (operations.size() == 0) {
      return null;
    }
    ContentProviderResult[] result = null;
    try {
      result = resolver.applyBatch(ContactsContract.AUTHORITY, operations);
    } catch (OperationApplicationException e1) {
      e1.printStackTrace();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    // The queue is cleared after a failure too, so a failed batch is not retried on the next
    // execute.
    clear();
    return result;
  }
}
