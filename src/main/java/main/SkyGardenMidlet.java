/*
 * Entry point of the MIDlet. The first startApp builds the canvas, gives the connection its packet
 * handler, shows the canvas and starts the frame thread; later calls only show the canvas again.
 * destroyApp closes the connection.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Connection;
import unnamed.FarmPlayerInfo;
import unnamed.PacketHandler;

public final class SkyGardenMidlet extends MIDlet {
    /**
     * The own player, null until the login reply (packet -3).
     */
    public static FarmPlayerInfo m_myPlayerInfo;
    /**
     * Host and port come from system properties, else localhost and 9090; a port that is not a
     * number throws when the class loads.
     */
    public static String IP = System.getProperty("server.host") != null ? System.getProperty("server.host") : "localhost";
    public static int PORT = System.getProperty("server.port") != null ? Integer.parseInt(System.getProperty("server.port")) : 9090;
    public static byte provider = 0;
    public static String version = "1.0";
    public static SkyGardenMidlet instance;

    private GameCanvas canvas;

    protected void startApp() {
        // startApp can run again after a pause; this check keeps to one canvas and one frame
        // thread.
        if (canvas == null) {
            instance = this;
            canvas = new GameCanvas();
            Connection.getInstance().handler = PacketHandler.getInstance();
            Display.getDisplay(this).setCurrent(canvas);
            new Thread(canvas).start();
        } else {
            Display.getDisplay(this).setCurrent(canvas);
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        Connection.getInstance().close();
    }
}
