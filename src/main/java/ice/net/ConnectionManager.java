package ice.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Opens sockets to hosts, with the options of its settings;
 * subclasses decide how the socket is created.
 */
public abstract class ConnectionManager {

  private ConnectionManagerSettings settings;

  public ConnectionManager(ConnectionManagerSettings s) {
    settings = s;
  }

  public ConnectionManager(HttpSession s) {
    this(s.getConnectionManagerSettings());
  }

  public int getSoTimeout() {
    return settings.getSoTimeout();
  }

  public boolean isNagleEnabled() {
    return settings.isNagleEnabled();
  }

  public Socket getSocket(String host, int port) throws IOException {
    return createSocket(InetAddress.getByName(host), port);
  }

  protected abstract Socket createSocket(InetAddress inetAddress, int port) throws IOException;

}
