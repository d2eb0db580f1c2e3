/*
 * Turns an AVException from the cloud SDK into a user-facing message by looking up its numeric
 * code among the app's string resources. A null exception gets the same text as code 0.
 */
package me.lanvitia.yoga.utils;

import android.content.Context;

import com.avos.avoscloud.AVException;

import me.lanvitia.yoga.R;

public class ExceptionHelper {

    /**
     * PreferencesUtil is initialised with the context before anything else, so this runs on every
     * call, including calls with a null exception.
     */
    public static String turnErrorMessage(AVException e,Context context){
    	PreferencesUtil.init(context);
    	String message="";
    	// A null exception returns early with the code 0 text instead of failing on getCode.
    	// Callers can pass a callback's exception straight through.
    	if(e==null){
    		return context.getString(R.string.code_0);
    	}
    	// Codes without a mapped message yield an empty string
    	switch(e.getCode()){
    	// Each listed code picks the resource of the same number. For example, code 211 returns
    	// R.string.code_211, while code 209, which has no case, leaves message as "".
    	case 0:
    		message=context.getString(R.string.code_0);
    		break;
    	case 1:
    		message=context.getString(R.string.code_1);
    		break;
    	case 100:
    		message=context.getString(R.string.code_100);
    		break;
    	case 108:
    		message=context.getString(R.string.code_108);
    		break;
    	case 116:
    		message=context.getString(R.string.code_116);
    		break;
    	case 122:
    		message=context.getString(R.string.code_122);
    		break;
    	case 124:
    		message=context.getString(R.string.code_124);
    		break;
    	case 126:
    		message=context.getString(R.string.code_126);
    		break;
    	case 127:
    		message=context.getString(R.string.code_127);
    		break;
    	case 139:
    		message=context.getString(R.string.code_139);
    		break;
    	case 145:
    		message=context.getString(R.string.code_145);
    		break;
    	case 150:
    		message=context.getString(R.string.code_150);
    		break;
    	case 200:
    		message=context.getString(R.string.code_200);
    		break;
    	case 201:
    		message=context.getString(R.string.code_201);
    		break;
    	case 202:
    		message=context.getString(R.string.code_202);
    		break;
    	case 203:
    		message=context.getString(R.string.code_203);
    		break;
    	case 204:
    		message=context.getString(R.string.code_204);
    		break;
    	case 205:
    		message=context.getString(R.string.code_205);
    		break;
    	case 206:
    		message=context.getString(R.string.code_206);
    		break;
    	case 207:
    		message=context.getString(R.string.code_207);
    		break;
    	case 208:
    		message=context.getString(R.string.code_208);
    		break;
    	case 210:
    		message=context.getString(R.string.code_210);
    		break;
    	case 211:
    		message=context.getString(R.string.code_211);
    		break;
    	case 212:
    		message=context.getString(R.string.code_212);
    		break;
    	case 213:
    		message=context.getString(R.string.code_213);
    		break;
    	case 214:
    		message=context.getString(R.string.code_214);
    		break;
    	case 215:
    		message=context.getString(R.string.code_215);
    		break;
    	case 216:
    		message=context.getString(R.string.code_216);
    		break;
    	case 251:
    		message=context.getString(R.string.code_251);
    		break;
    	case 401:
    		message=context.getString(R.string.code_401);
    		break;
    	case 403:
    		message=context.getString(R.string.code_403);
    		break;
    	case 502:
    		message=context.getString(R.string.code_502);
    		break;
    	case 503:
    		message=context.getString(R.string.code_503);
    		break;
    	case 601:
    		message=context.getString(R.string.code_601);
    		break;
    	case 603:
    		message=context.getString(R.string.code_603);
    		break;
    	}
    	// An empty result cannot be told apart from a mapped resource whose text is itself empty.
    	return message;
    }
}
