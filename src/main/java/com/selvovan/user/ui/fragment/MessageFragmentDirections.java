package com.selvovan.user.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.selvovan.user.R;

import java.util.HashMap;

public class MessageFragmentDirections {
  private MessageFragmentDirections() {
  }

  @NonNull
  public static UserActionUserMessagefragmentToUserMessagedetailfragment userActionUserMessagefragmentToUserMessagedetailfragment(
      ) {
    return new UserActionUserMessagefragmentToUserMessagedetailfragment();
  }

  public static class UserActionUserMessagefragmentToUserMessagedetailfragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private UserActionUserMessagefragmentToUserMessagedetailfragment() {
    }

    @NonNull
    public UserActionUserMessagefragmentToUserMessagedetailfragment setMsgType(
        @NonNull String msgType) {
      if (msgType == null) {
        throw new IllegalArgumentException("Argument \"msgType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("msgType", msgType);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("msgType")) {
        String msgType = (String) arguments.get("msgType");
        __outBundle.putString("msgType", msgType);
      } else {
        __outBundle.putString("msgType", "0");
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.user_action_user_messagefragment_to_user_messagedetailfragment;
    }

    @Nullable
    public String getMsgType() {
      return (String) arguments.get("msgType");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      UserActionUserMessagefragmentToUserMessagedetailfragment that = (UserActionUserMessagefragmentToUserMessagedetailfragment) object;
      if (arguments.containsKey("msgType") != that.arguments.containsKey("msgType")) {
        return false;
      }
      if (getMsgType() != null ? !getMsgType().equals(that.getMsgType()) : that.getMsgType() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getMsgType() != null ? getMsgType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "UserActionUserMessagefragmentToUserMessagedetailfragment(actionId=" + getActionId() + "){"
          + "msgType=" + getMsgType()
          + "}";
    }
  }
}
