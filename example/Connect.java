/*
 * Opens a socket to the host and port given as the first two arguments through a
 * NonBlockingConnectionManager, prints the socket with its TCP_NODELAY flag, and closes it.
 */
import ice.net.*;
import java.net.Socket;

/**
 * Connects to HOST PORT, waiting at most TIMEOUT_MS.
 */
public class Connect {

  public static void main(String[] args) throws Exception {
    HttpSession session = new HttpSession(new ConnectionManagerSettings(5000, false));
    // The third argument is the manager's first constructor argument.
    ConnectionManager manager = new NonBlockingConnectionManager(Integer.parseInt(args[2]), session);
    Socket socket = manager.getSocket(args[0], Integer.parseInt(args[1]));
    System.out.println(socket + " TCP_NODELAY=" + socket.getTcpNoDelay());
    socket.close();
  }

}
