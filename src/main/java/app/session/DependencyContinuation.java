/*
 * Holds the suspended state of DependencyRegistry.collectSubscribers between suspension points,
 * namely the iterator, maps, mutex and current key it was working on.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.sync.Mutex;

public final class DependencyContinuation extends ContinuationImpl {
  public Mutex mutex;
  public Object resultValue;
  public Iterator subscriberIterator;
  public Object stateSlot;
  public final DependencyRegistry owner;
  public int labelBits;
  public DependencyKey dependency;
  public Map subscriberMap;
  public Map resultMap;

  public DependencyContinuation(DependencyRegistry registry, Continuation completion) {
    super(completion);
    this.owner = registry;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.resultValue = obj;
    // Sets the sign bit before re-entering collectSubscribers with this same frame, so it can
    // resume from saved state rather than start afresh.
    this.labelBits |= Integer.MIN_VALUE;
    return this.owner.collectSubscribers(this);
  }
}
