/*
 * Holds the integer codes that identify message types, as public static final int constants with
 * no methods or state. Because they are compile-time constants, Java inlines their values into the
 * classes that use them, so changing a value means recompiling every user. Many names come in
 * C_/S_ pairs for the same action. No two constants share a value, which matters because Java
 * rejects duplicate case labels in a switch over these codes.
 */
package ding.commons;

/**
 * Values cluster by leading hex digits: 0x01xx to 0x07xx for connecting and authentication, 0x08xx
 * to 0x09xx for user, item and room info, 0x0Axx to 0x0Bxx for chat, 0x0Cxx to 0x0Fxx for quick
 * game, rematch and lists, and 0x10xx to 0x11xx for rooms, friends, mail and play.
 */
public class MsgDict
{
	/**
	 * Each trailing number is the decimal form of the hex literal, for example 0x1000 = 1 × 4096 =
	 * 4096, so keep both in step when a value changes.
	 */
	public static final int S_START_GAME				= 0x1000;			//4096
	public static final int C_LEAVE_GAME_ROOM			= 0x1001;			//4097
	public static final int C_END_MATCH					= 0x1002;			//4098
	/**
	 * S_LEAVE_GAME_ROOM 0x1004 is three above C_LEAVE_GAME_ROOM 0x1001, not one; the gaps at
	 * 0x1003 and 0x1005 are filled further down by S_END_MATCH and C_WAIT_FOR_END.
	 */
	public static final int S_LEAVE_GAME_ROOM			= 0x1004;			//4100
	public static final int S_WAIT_FOR_END				= 0x1006;			//4102
	public static final int S_DATA_CHANGE_ON_END_MATCH	= 0x1011;			//4113
	
	/**
	 * From here most pairs follow S = C + 1, as C_CREATE_GAME_ROOM 0x1020 with S_CREATE_GAME_ROOM
	 * 0x1021.
	 */
	public static final int C_CREATE_GAME_ROOM			= 0x1020;			//4128
	public static final int S_CREATE_GAME_ROOM			= 0x1021;			//4129
	public static final int C_JOIN_GAME_ROOM			= 0x1025;			//4133
	public static final int S_JOIN_GAME_ROOM			= 0x1026;			//4134
	public static final int C_AUTO_JOIN_GAME_ROOM		= 0x1029;			//4137
	public static final int S_AUTO_JOIN_GAME_ROOM		= 0x102A;			//4138
	public static final int C_SET_READY					= 0x1030;			//4144
	public static final int S_SET_READY					= 0x1031;			//4145
	public static final int C_SET_AWAY					= 0x1032;			//4146	
	public static final int S_SET_AWAY					= 0x1033;			//4147
	public static final int C_SET_BACK					= 0x1034;			//4148
	public static final int S_SET_BACK					= 0x1035;			//4149
	
	public static final int S_CONSOLE_INFO				= 0x1140;			//4416
	public static final int C_REQUEST_DRAW				= 0x1145;			//4421
	public static final int S_REQUEST_DRAW				= 0x1146;			//4422						
	
	public static final int C_ROOM_INVITATION			= 0x1120;			//4384
	/**
	 * S_ROOM_INVITATION is three above its C_ code, not one.
	 */
	public static final int S_ROOM_INVITATION			= 0x1123;		//4387
	
	public static final int S_GET_FRIEND_LIST			= 0x1149;			//4425
	public static final int C_UPDATE_FRIEND_LIST		= 0x114C;			//4428
	public static final int S_UPDATE_FRIEND_LIST		= 0x114D;			//4429
	/**
	 * The add pair 0x1153/0x1154 is declared before the remove pair 0x1150/0x1151, so declaration
	 * order does not follow value order.
	 */
	public static final int C_ADD_FRIEND				= 0x1153;			//4435
	public static final int S_ADD_FRIEND				= 0x1154;			//4436
	public static final int C_REMOVE_FRIEND				= 0x1150;			//4432
	public static final int S_REMOVE_FRIEND				= 0x1151;			//4433
	
	public static final int C_GET_MAILS					= 0x1159;			//4441
	public static final int S_GET_MAILS					= 0x115A;			//4442
	public static final int C_GET_MAIL					= 0x115B;			//4443
	public static final int S_GET_MAIL					= 0x115C;			//4444	
	public static final int C_ADD_MAIL					= 0x115D;			//4445
	/**
	 * S_PUSH_MAIL 0x1162 is declared among the add codes but lies after S_REMOVE_MAIL 0x1160 in
	 * value.
	 */
	public static final int S_PUSH_MAIL					= 0x1162;			//4450
	public static final int S_ADD_MAIL					= 0x115E;			//4446
	public static final int C_REMOVE_MAIL				= 0x115F;			//4447
	public static final int S_REMOVE_MAIL				= 0x1160;			//4448
	
	public static final int C_GET_USER_RANK				= 0x1130;			//4400
	public static final int S_GET_USER_RANK				= 0x1131;			//4401
	
	public static final int C_GET_USER_MATCH_INFO		= 0x1192;			//4498 
	public static final int S_GET_USER_MATCH_INFO		= 0x1193;			//4499

	/**
	 * For poke, active, score and cash the S_ code is one below the C_ code, for example C_POKE
	 * 0x116E and S_POKE 0x116D; the password pair returns to S = C + 1.
	 */
	public static final int C_POKE						= 0x116E;			//4462
	public static final int S_POKE						= 0x116D;			//4461
	public static final int C_ACTIVE					= 0x1171;			//4465
	public static final int S_ACTIVE					= 0x1170; 			//4464
	public static final int C_CHANGE_SCORE				= 0x1166;			//4454
	public static final int S_CHANGE_SCORE				= 0x1165;			//4453	
	public static final int C_CHANGE_CASH				= 0x1168;			//4456
	public static final int S_CHANGE_CASH				= 0x1167;			//4455
	public static final int C_CHANGE_PASSWORD			= 0x1169;			//4457
	public static final int S_CHANGE_PASSWORD			= 0x116A;			//4458
	
	/**
	 * Chat codes sit in 0x0A00 and 0x0B00, apart from the 0x1xxx block; S_WHISPER_CHAT_INFO 0x0B03
	 * skips 0x0B02.
	 */
	public static final int C_WHISPER_CHAT				= 0x0B00;			//2816
	public static final int S_WHISPER_CHAT				= 0x0B01;			//2817
	public static final int S_WHISPER_CHAT_INFO			= 0x0B03;			//2819
	public static final int C_PUBLIC_CHAT				= 0x0A00;			//2560
	public static final int S_PUBLIC_CHAT				= 0x0A01;			//2561
	public static final int S_BROADCAST_MESSAGE			= 0x0A02;			//2562
	public static final int C_INGAME_CHAT				= 0x0A04;			//2564
	public static final int S_INGAME_CHAT				= 0x0A05;			//2565
	
	public static final int S_GET_OPPONENT_INFO			= 0x1111;			//4369

	/**
	 * User info is reversed, with C at 0x0801 and S at 0x0800, unlike the more-user-info pair
	 * further down at C 0x0802 and S 0x0803.
	 */
	public static final int C_GET_USER_INFO				= 0x0801;			//2049
	public static final int S_GET_USER_INFO				= 0x0800;			//2048
	public static final int C_GET_ITEM_LIST_INFO		= 0x0804;			//2052
	public static final int S_GET_ITEM_LIST_INFO		= 0x0805;			//2053
	public static final int C_GET_SINGLE_ITEM_INFO		= 0x0806;			//2054 
	public static final int S_GET_SINGLE_ITEM_INFO		= 0x0807;			//2055
	public static final int C_UPDATE_USER_INFO			= 0x0808;			//2056
	public static final int S_UPDATE_USER_INFO			= 0x0809;			//2057
	public static final int S_UPDATE_USER_AVATAR		= 0x0824;			//2084
	public static final int C_GET_GAME_ROOM_INFO		= 0x0815;			//2069
	public static final int S_GET_GAME_ROOM_INFO		= 0x0816;			//2070
	public static final int C_GET_ONLINE_USER_LIST		= 0x0810;			//2064
	public static final int S_GET_ONLINE_USER_LIST		= 0x0811;			//2065
	public static final int S_VIEW_OTHER_USER_INFO		= 0x0900;			//2304
	public static final int C_GET_GAME_ROOM_LIST		= 0x0820;			//2080
	public static final int S_GET_GAME_ROOM_LIST		= 0x0821;			//2081
	/**
	 * C_UPDATE_USER_AVATAR 0x0823 is declared apart from its partner S_UPDATE_USER_AVATAR 0x0824
	 * above.
	 */
	public static final int C_UPDATE_USER_AVATAR		= 0x0823;			//2083
	
	public static final int C_SIGN_UP					= 0x2010;			//8208
	public static final int S_SIGN_UP					= 0x2012;			//8210
	/**
	 * S_MOVE is C_MOVE + 2, and S_NEXT 0x2005 lies below C_NEXT 0x2009.
	 */
	public static final int C_MOVE					    = 0x2002;			//8194
	public static final int S_MOVE					    = 0x2004;			//8196	
	public static final int C_NEXT					    = 0x2009;			//8201
	public static final int S_NEXT					    = 0x2005;			//8197	
	/**
	 * The three view codes in 0x3xxx have no S_ partner here, and VIEW2 and VIEW3 are 0x3003 and
	 * 0x3004, skipping 0x3002.
	 */
	public static final int C_UPDATE_GAME_VIEW1			= 0x3001;			//12289	
	public static final int C_UPDATE_GAME_BOARD			= 0x119A;			//4506
	public static final int S_UPDATE_GAME_BOARD			= 0x119B;			//4507
	public static final int C_UPDATE_GAME_VIEW2			= 0x3003;			//12291	
	public static final int C_UPDATE_GAME_VIEW3			= 0x3004;			//12292
	public static final int C_BIND_COMMON_SOCKET		= 0x1195;			//4501
	public static final int S_BIND_COMMON_SOCKET		= 0x1196;			//4502
	public static final int C_COMMON_SOCKET_FAILED		= 0x1199;			//4505
	/**
	 * Quick game and game list use S = C + 3, as 0x0C00 to 0x0C03.
	 */
	public static final int C_REQUEST_QUICK_GAME		= 0x0C00;			//3072
	public static final int S_REQUEST_QUICK_GAME		= 0x0C03;			//3075
	public static final int C_UPDATE_GAME_LIST			= 0x0F00;			//3840
	public static final int S_UPDATE_GAME_LIST			= 0x0F03;			//3843
	
	public static final int C_USE_ITEM					= 0x1185;			//4485
	public static final int S_USE_ITEM					= 0x1186;			//4486
	public static final int C_USE_EMO                   = 0x1188;           //4488
	public static final int S_USE_EMO                   = 0x1189;           //4489
	public static final int C_REQUEST_REMATCH			= 0x0E00;			//3584
	public static final int C_REQUEST_ADV_GAME			= 0x0D00;			//3328
	public static final int C_SERVER_INFO				= 0x1101;			//4353
	public static final int S_SERVER_INFO				= 0x1103;			//4355

	public static final int S_SYSTEM_ALERT				= 0x1180;			//4480
	
	/**
	 * Connection and authentication codes vary only in the second hex digit (0x0100 to 0x0700), so
	 * each is a multiple of 256, for example 0x0500 = 5 × 256 = 1280.
	 */
	public static final int C_CONNECT_TO_SERVER			= 0x0500;			//1280
	public static final int C_DISCONNECT_FROM_SERVER	= 0x0100;			//256
	
	public static final int S_CONNECT_TO_CLIENT			= 0x0200;			//512
	public static final int S_DISCONNECT_FROM_CLIENT	= 0x0300;			//768
	public static final int S_AUTHENTICATION_FAILED		= 0x0400;			//1024
	public static final int S_GET_MORE_USER_INFO		= 0x0803;			//2051
	public static final int C_GET_MORE_USER_INFO		= 0x0802;			//2050
	public static final int S_AUTHENTICATION_PASSED		= 0x0700;			//1792
	public static final int C_AUTHENTICATION_USER_INFO	= 0x0600;			//1536
	
	public static final int C_WAIT_FOR_END				= 0x1005;			//4101
	public static final int S_END_MATCH				    = 0x1003;			//4099
	
    /**
     * These two share the 0x5xxx range and have no S_ partner.
     */
    public static final int C_CONNECTION_ERROR_GAME_SERVER  = 0x5000;			//20480
    public static final int C_CONNECTION_ERROR_INFO_SERVER     = 0x5001;			//20481

	/**
	 * S_A through S_H are eight consecutive values from 0x10000 (65536) to 0x10007; these and the
	 * values below exceed 0xFFFF, so unlike every code above they need more than 16 bits.
	 */
	public static final int S_A							= 0x10000;
	public static final int S_B							= 0x10001;
	public static final int S_C							= 0x10002;
	public static final int S_D							= 0x10003;
	public static final int S_E							= 0x10004;
	public static final int S_F							= 0x10005;
	public static final int S_G							= 0x10006;
	public static final int S_H							= 0x10007;
	/**
	 * S_NONE is 0x20001, between S_STAY and S_TIE in value, though it is declared last of the
	 * three.
	 */
	public static final int S_STAY						= 0x20000;	//Stay	
	public static final int S_TIE						= 0x20002;	//Tie
	public static final int S_NONE						= 0x20001;	//None	
	/**
	 * S_AI 0x11000 (69632) lies between the 0x10000 letter range and the 0x20000 range, so it
	 * collides with neither.
	 */
	public static final int S_AI						= 0x11000;
	
}
