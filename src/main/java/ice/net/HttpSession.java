package ice.net;

/**
 * Holds the settings that the connections of a session use.
 */
public class HttpSession {

  private ConnectionManagerSettings settings;

  public HttpSession(ConnectionManagerSettings settings) {
    this.settings = settings;
  }

  public ConnectionManagerSettings getConnectionManagerSettings() {
    return settings;
  }

}
