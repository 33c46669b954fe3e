package ice.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

/**
 * This extension to ConnectionManager uses a separate
 * thread to perform the connection in order to avoid
 * being blocked when the connect call takes a long time.
 */
public class NonBlockingConnectionManager extends ConnectionManager {

  private int timeout;

  public NonBlockingConnectionManager(int timeout, ConnectionManagerSettings s) {
    super(s);
    this.timeout = timeout;
  }

  public NonBlockingConnectionManager(int timeout, HttpSession s) {
    super(s);
    this.timeout = timeout;
  }

  protected Socket createSocket(InetAddress inetAddress, int port) throws IOException {
    // A fresh store per call keeps results of separate connects apart.
    SocketStore socketStore = new SocketStore();
    CreateSocketThread thread = new CreateSocketThread();
    thread.setValues(socketStore, inetAddress, port);
    thread.start();
    try {
      // Waits at most the timeout in milliseconds, returning as soon as the connect ends; an
      // interrupt only ends the wait early.
      thread.join(timeout);
    }
    catch (InterruptedException ire) {
      Thread.currentThread().interrupt();
    }
    // Checked once after the wait; an unfinished connect is reported as a timeout.
    if (!socketStore.done) {
      throw new IOException("Socket creation timed out: " + inetAddress + ":" + port);
    }
    // Connect failures are rethrown on the calling thread.
    if (socketStore.exception != null) {
      throw socketStore.exception;
    }
    socketStore.socket.setSoTimeout(getSoTimeout());
    socketStore.socket.setTcpNoDelay(!isNagleEnabled());

    return socketStore.socket;
  }

  private class CreateSocketThread extends Thread {

    private SocketStore socketStore = null;
    private InetAddress inetAddress = null;
    private int port = -1;

    public CreateSocketThread() {
    }

    public void setValues(SocketStore s, InetAddress i, int p) {
      socketStore = s;
      inetAddress = i;
      port = p;
    }

    public void run() {
      try {
        socketStore.socket = new Socket(inetAddress, port);
      }
      catch (IOException e) {
        socketStore.exception = e;
      }
      // Set last, so once done is true either socket or exception has been stored.
      socketStore.done = true;
    }

  }

  private class SocketStore {

    public Socket socket;
    public volatile boolean done;
    public IOException exception;

    public SocketStore() {
      done = false;
      exception = null;
    }

  }

}
