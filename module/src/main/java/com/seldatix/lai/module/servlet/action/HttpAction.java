package com.seldatix.lai.module.servlet.action;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * DirectionServlet이 요청을 넘기는 action
 */
public interface HttpAction {

    /**
     * @param request - http 요청
     * @return 이 action이 처리할 요청이면 true
     */
    boolean supports(HttpServletRequest request);

    /**
     * 요청을 처리한다.
     * @return 응답 본문으로 쓸 객체 (Exception이면 오류 응답), 본문이 없으면 null
     */
    Object doAction(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException;
}
