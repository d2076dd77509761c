package com.just.agentweb;

/**
 * Stand-in for AgentWeb's AgentWebUIControllerImplBase, the hook for an app's own dialogs. The
 * app sets none, so the stand-in has no members.
 */
public class AgentWebUIControllerImplBase {
}
