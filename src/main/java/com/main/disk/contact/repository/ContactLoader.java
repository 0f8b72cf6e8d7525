/*
 * Loads every device contact once in the background, wraps each for keyword search, caches the
 * result and filters it per query. Loading and filtering both run on the io scheduler and are
 * observed on the main thread, where results reach a ContactLoadListener. Their subscriptions
 * share one CompositeSubscription that release cancels. A query that arrives while the cache is
 * empty or a load is running waits in pendingQuery and is applied when the load ends. currentQuery
 * names the only query whose results may still reach the listener, so late answers to older
 * queries are dropped.
 */
package com.main.disk.contact.repository;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.main.disk.contact.device.DeviceContact;
import com.main.disk.contact.device.DeviceSearchableContact;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContactLoader {
    /**
     * Holds every load and search subscription so that release can cancel them together.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final Context context;

    /**
     * True from the start of loadContacts until its onNext or onError. While it is set, new loads
     * are ignored and searches are parked.
     */
    boolean loading;
    /**
     * The wrapped contact cache, keyed by contact id. It stays null until a load succeeds and is
     * replaced whole by each later load.
     */
    LongSparseArray<DeviceSearchableContact> contacts;
    /**
     * The latest query waiting on a load. Only release resets it, so after a load it keeps its
     * value and a later reload applies it again.
     */
    String pendingQuery;
    /**
     * Results and errors are dispatched only when their query equals this value, checked with
     * TextUtils.equals, so a null query matches a null value.
     */
    private String currentQuery;
    private ContactLoadListener listener;

    public ContactLoader(Context context) {
        this.context = context;
    }

    public void setListener(ContactLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing while a load runs. Otherwise it refreshes the cache and then re-applies
     * pendingQuery if one is set.
     */
    public void reload() {
        loadContacts(context);
    }

    public void release() {
        pendingQuery = null;
        // With RxJava 1, a CompositeSubscription that has been unsubscribed also unsubscribes
        // anything added later. Loads or searches started after release are cancelled as soon as
        // they are added.
        subscriptions.unsubscribe();
        subscriptions.clear();
    }

    public void search(String query) {
        // An empty query becomes currentQuery and is sent at once with null contacts.
        if (TextUtils.isEmpty(query)) {
            // Because currentQuery changes here, any search still running for an earlier query is
            // dropped when it finishes. isEmpty also treats null as empty.
            currentQuery = query;
            dispatchResult(query, null);
            return;
        }

        // Only the latest query survives a running load. Typing "a" and then "ab" during a load
        // applies only "ab".
        if (loading) {
            pendingQuery = query;
            return;
        }

        // With no cache yet, the query waits for the load this starts. A failed earlier load
        // leaves the cache null, so the next search retries the load.
        if (contacts == null) {
            pendingQuery = query;
            loadContacts(context);
        } else {
            applyQuery(query);
        }
    }

    /**
     * Even when a load is already running and this call's loadContacts returns at once, the new
     * pendingQuery is still applied when that running load finishes.
     */
    public void reloadWithQuery(String query) {
        pendingQuery = query;
        loadContacts(context);
    }

    final void applyQuery(String query) {
        // Setting currentQuery before filtering starts makes results for any earlier query fail
        // the check in dispatchResult.
        currentQuery = query;
        searchContacts(query);
    }

    private void dispatchResult(String query, LongSparseArray<DeviceSearchableContact> contacts) {
        // Drops superseded results. If "a" is still filtering when "ab" is applied, the "a" result
        // arrives with currentQuery "ab" and is discarded.
        if (!TextUtils.equals(query, currentQuery)) {
            return;
        }

        if (listener != null) {
            listener.onContactsLoaded(query, contacts);
        }
    }

    /**
     * Uses the same rule as dispatchResult: an error reaches the listener only for the current
     * query.
     */
    private void dispatchError(String query, Throwable e) {
        if (!TextUtils.equals(query, currentQuery)) {
            return;
        }

        if (listener != null) {
            listener.onLoadError(query, e);
        }
    }

    /**
     * The guard ensures only one load runs at a time. The fetch and wrap happen on io, and the
     * cache update and dispatch happen on the main thread.
     */
    private void loadContacts(final Context context) {
        if (loading) {
            return;
        }
        loading = true;

        final Subscription subscription = Observable.create(new Observable.OnSubscribe<LongSparseArray<DeviceContact>>() {
                    @Override
                    public void call(Subscriber<? super LongSparseArray<DeviceContact>> subscriber) {
                        ContactLoader.fetchContacts(context, subscriber);
                    }
                })
                .map(new Func1<LongSparseArray<DeviceContact>, LongSparseArray<DeviceSearchableContact>>() {
                    @Override
                    public LongSparseArray<DeviceSearchableContact> call(LongSparseArray<DeviceContact> data) {
                        return ContactLoader.wrapContacts(data);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LongSparseArray<DeviceSearchableContact>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        // Clears loading but keeps the old cache. A waiting query becomes current
                        // so its error gets past the check in dispatchError.
                        loading = false;
                        if (pendingQuery != null) {
                            currentQuery = pendingQuery;
                            dispatchError(pendingQuery, e);
                        }
                    }

                    @Override
                    public void onNext(LongSparseArray<DeviceSearchableContact> data) {
                        // The new cache replaces the old one before the waiting query is filtered,
                        // so the search runs on fresh data.
                        loading = false;
                        contacts = data;
                        if (pendingQuery != null) {
                            applyQuery(pendingQuery);
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Each emission is checked against isUnsubscribed, so nothing is delivered once release has
     * cancelled the load. onCompleted follows the single onNext.
     */
    private static void fetchContacts(Context context, Subscriber<? super LongSparseArray<DeviceContact>> subscriber) {
        com.main.disk.contact.provider.ContactDataSource dataSource = com.main.disk.contact.provider.ContactDataSource.create(context);

        try {
            LongSparseArray<DeviceContact> contacts = dataSource.loadAllContacts();
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(contacts);
                subscriber.onCompleted();
            }

        } catch (Exception e) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onError(e);
            }
        }
    }

    /**
     * The output is keyed by each contact's getId, not by its input key. Contacts that share an id
     * keep only the last one.
     */
    private static LongSparseArray<DeviceSearchableContact> wrapContacts(LongSparseArray<DeviceContact> input) {
        LongSparseArray<DeviceSearchableContact> contacts = new LongSparseArray<>(input.size());

        DeviceContact contact;
        for (int i = 0; i < input.size(); i++) {
            contact = input.valueAt(i);
            contacts.put(contact.getId(), new DeviceSearchableContact(contact));
        }

        return contacts;
    }

    private void searchContacts(final String query) {
        // Observable.just takes the cache reference at call time, so a load that finishes during
        // filtering does not change this search's input.
        final Subscription subscription = Observable.just(contacts)
                .map(new Func1<LongSparseArray<DeviceSearchableContact>, LongSparseArray<DeviceSearchableContact>>() {
                    @Override
                    public LongSparseArray<DeviceSearchableContact> call(LongSparseArray<DeviceSearchableContact> data) {
                        return ContactLoader.filterContacts(query, data);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LongSparseArray<DeviceSearchableContact>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Unlike the load's onError, this path leaves loading and pendingQuery
                        // unchanged.
                        dispatchError(query, e);
                    }

                    @Override
                    public void onNext(LongSparseArray<DeviceSearchableContact> data) {
                        dispatchResult(query, data);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Keeps the contacts whose matchesKeyword accepts the query, keyed by id. No match yields an
     * empty array, never null.
     */
    private static LongSparseArray<DeviceSearchableContact> filterContacts(String query, LongSparseArray<DeviceSearchableContact> input) {
        LongSparseArray<DeviceSearchableContact> contacts = new LongSparseArray<>(input.size());

        DeviceSearchableContact contact;
        for (int i = 0; i < input.size(); i++) {
            contact = input.valueAt(i);
            if (contact.matchesKeyword(query)) {
                contacts.put(contact.getId(), contact);
            }
        }

        return contacts;
    }
}
