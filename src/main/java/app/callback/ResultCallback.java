/*
 * Callback contract for a typed result, with start, subscription, error and success notifications.
 */
package app.callback;

public interface ResultCallback<T> {
  void onStart();

  void onSubscribe(Subscription subscription);

  void onError(Throwable throwable);

  void onSuccess(T result);
}
