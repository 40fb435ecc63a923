package com.github.landerix.app;

/** A feedback problem type. */
public class ProblemBean {
    public int id;
    public String typename;
}
