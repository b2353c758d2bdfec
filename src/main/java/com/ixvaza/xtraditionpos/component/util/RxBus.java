/*
 * Keeps, for each tag, a list with one PublishSubject per register call; post sends the event to
 * every subject under that tag at the time of posting. The map is touched only under the instance
 * lock, while onNext runs outside it, on the posting thread.
 */
package com.ixvaza.xtraditionpos.component.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus by tag: register gives an Observable of the events later posted under the tag,
 * unregister ends that subscription's delivery.
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * A tag is removed once its list empties, so the map holds only tags that still have
     * registrations.
     */
    private final Map<String, List<Subject>> subjects = new HashMap<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> register(String tag, Class<T> cls) {
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            subjects.put(tag, list);
        }
        // A PublishSubject buffers nothing, so events posted before a subscriber subscribes are
        // not delivered to it.
        Subject<T> subject = PublishSubject.create();
        list.add(subject);
        return subject;
    }

    public synchronized void unregister(String tag, Observable<?> observable) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            // Removes by equality, so pass the Observable that register returned; an unknown one
            // changes nothing.
            list.remove(observable);
            if (list.isEmpty()) {
                subjects.remove(tag);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void post(String tag, Object event) {
        List<Subject> list;
        synchronized (this) {
            // The copy is taken under the lock, so registering or unregistering during onNext does
            // not change the list being walked.
            list = subjects.containsKey(tag) ? new ArrayList<>(subjects.get(tag)) : new ArrayList<Subject>();
        }
        for (Subject subject : list) {
            subject.onNext(event);
        }
    }
}
