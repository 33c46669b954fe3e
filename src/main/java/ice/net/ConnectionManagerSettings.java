package ice.net;

/**
 * The socket options that a connection manager applies to its sockets.
 */
public class ConnectionManagerSettings {

  private int soTimeout;
  private boolean nagleEnabled;

  public ConnectionManagerSettings(int soTimeout, boolean nagleEnabled) {
    this.soTimeout = soTimeout;
    this.nagleEnabled = nagleEnabled;
  }

  public int getSoTimeout() {
    return soTimeout;
  }

  public boolean isNagleEnabled() {
    return nagleEnabled;
  }

}
