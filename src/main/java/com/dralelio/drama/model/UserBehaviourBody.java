/*
 * Carries a behaviour id, its text and an opera id. All three are fixed by the one constructor and
 * exposed as public fields with no accessors.
 */
package com.dralelio.drama.model;

public class UserBehaviourBody {
    public int behaviourId;
    public String behaviour;
    public int operaId;

    public UserBehaviourBody(int behaviourId, String behaviour, int operaId) {
        this.behaviourId = behaviourId;
        this.behaviour = behaviour;
        this.operaId = operaId;
    }
}
