package com.seldatix.lai.example;

import com.seldatix.lai.module.servlet.DirectionServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import java.net.InetSocketAddress;

/**
 * 내장 Jetty에서 DirectionServlet을 ExampleModuleConfigure로 띄운다.
 * 사용법: ExampleServer &lt;port&gt;
 */
public class ExampleServer {

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), ExampleModuleConfigure.class.getName()).join();
    }

    /**
     * localhost의 주어진 포트(0이면 빈 포트)에서 서버를 시작한다.
     * @param configClass - DirectionServlet의 'configClass', null이면 주지 않는다.
     */
    static Server start(int port, String configClass) throws Exception {
        Server server = new Server(new InetSocketAddress("localhost", port));
        ServletContextHandler context = new ServletContextHandler();
        ServletHolder holder = context.addServlet(DirectionServlet.class, "/*");
        if (configClass != null) {
            holder.setInitParameter("configClass", configClass);
        }
        server.setHandler(context);
        server.start();
        return server;
    }
}
