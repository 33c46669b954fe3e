/*
 * Checks that a NonBlockingConnectionManager built from a session applies the SO timeout and Nagle
 * setting, and that failed connects end in either its timeout message or the connect's own
 * ConnectException.
 */
package ice.net;

import static org.junit.Assert.*;

import java.io.IOException;
import java.net.*;
import org.junit.Test;

/**
 * Connects through NonBlockingConnectionManager to servers on the loopback address.
 */
public class NonBlockingConnectionManagerTest {

  private InetAddress address = InetAddress.getLoopbackAddress();

  @Test(timeout = 10000)
  public void connectsThroughSessionBeforeTimeout() throws IOException {
    ServerSocket server = new ServerSocket(0, 50, address);
    HttpSession session = new HttpSession(new ConnectionManagerSettings(1234, false));
    Socket socket = new NonBlockingConnectionManager(20000, session).getSocket(address.getHostAddress(), server.getLocalPort());
    assertTrue(socket.isConnected());
    assertEquals(1234, socket.getSoTimeout());
    // The settings disable Nagle, so TCP_NODELAY is expected to be on.
    assertTrue(socket.getTcpNoDelay());
    server.close();
  }

  @Test
  public void reportsTimeoutAndConnectError() throws IOException {
    ConnectionManager manager = new NonBlockingConnectionManager(1000, new ConnectionManagerSettings(0, true));
    // A backlog of 1 lets the accept queue fill after a few connects, since nothing accepts them.
    ServerSocket server = new ServerSocket(0, 1, address);
    int port = server.getLocalPort();
    try {
      while (true) {
        new Socket().connect(server.getLocalSocketAddress(), 500);
      }
    }
    catch (SocketTimeoutException e) {
      // The accept queue is full: further connects hang.
    }
    try {
      // With the queue full this connect hangs, so the manager is expected to give up with its
      // timeout message.
      manager.createSocket(address, port);
      fail();
    }
    catch (IOException e) {
      assertEquals("Socket creation timed out: " + address + ":" + port, e.getMessage());
    }
    // Closing the server makes the next connect refused rather than hung.
    server.close();
    try {
      manager.createSocket(address, port);
      fail();
    }
    catch (ConnectException e) {
      // The connect's own error reaches the caller.
    }
  }

}
