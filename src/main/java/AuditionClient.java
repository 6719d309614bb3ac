/*
 * Sends one string to an HTTP server on a background thread and leaves the reply in the shared
 * response field. sendRequest stores the request and starts a thread whose run calls
 * performRequest. That method posts the request with writeUTF, reads a readUTF reply, and closes
 * everything afterwards. Callers must poll response from their own thread, since nothing signals
 * when it is set.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class AuditionClient implements Runnable {
  private String text = new String();
  private HttpConnection connection = null;
  private DataOutputStream output = null;
  private DataInputStream input = null;
  Thread thread;
  String request;
  String response = null;
  /**
   * Each call overwrites request and starts a new thread without waiting for any earlier one.
   */
  public final void sendRequest(String s) {
    request = s;
    thread = new Thread(this);
    thread.start();
  }
  /**
   * thread is never reset, so this returns true only until the first sendRequest.
   */
  public final boolean isNotStarted() {
    if (thread == null) {
      return true;
    }
    return false;
  }
  public void run() {
    performRequest();
  }
  // Posts the request through the gateway proxy; the reply is read as a UTF string, or "~" on failure.
  void performRequest() {
    try {
      // The audition.url setting, where it is given, points the client at another server.
      String url = System.getProperty("audition.url");
      connection = (HttpConnection)Connector.open(url != null ? url : "http://10.0.0.172/audition");
      connection.setRequestProperty("X-Online-Host", "www.gamehost.example");
      connection.setRequestMethod("POST");
      output = connection.openDataOutputStream();
      output.writeUTF(request);
      input = new DataInputStream(connection.openInputStream());
      // The reply must be a length-prefixed UTF string. A short or empty body makes readUTF throw,
      // and the catch then sets response to "~".
      if (input != null) response = input.readUTF();
    }
    catch (Exception exception) {
      System.out.println("联网操作失败,请检查您的网络" + exception.toString());
      response = "~";
    }
    finally {
      // Runs after both success and failure.
      closeConnection();
    }
  }
  /**
   * Closes input, then output, then the connection. One failing close skips the later ones.
   */
  void closeConnection() {
    try {
      if (input != null) {
        input.close();
        input = null;
      }
      if (output != null) {
        output.close();
        output = null;
      }
      if (connection != null) {
        connection.close();
        connection = null;
      }
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }
}
