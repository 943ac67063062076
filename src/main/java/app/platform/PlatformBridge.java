/*
 * Gathers platform services behind one interface: keyed string and double reads with defaults, int
 * writes, event logging, error reporting, toasts, screen orientation, a readiness check and two
 * boolean callback types that implementers pass results back through.
 */
package app.platform;

public interface PlatformBridge {
  void start();

  String getString(String key, String defaultValue);

  void putInt(String key, int value);

  double getDouble(String key, double defaultValue);

  void addBooleanListener(BooleanListener listener);

  void logEvent(String event);

  void show();

  void reportError(Throwable error);

  void setBooleanCallback(BooleanCallback callback);

  void setOrientation(int orientation);

  boolean isReady();

  void toast(String message);

  void close();

  interface BooleanCallback {
    void onResult(boolean value);
  }

  interface BooleanListener {
    void onResult(boolean value);
  }

}
