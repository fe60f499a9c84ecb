/*
 * Decodes binary server responses into objects with public fields, one nested class per message
 * kind. Each class extends Messages.Message, sets its own type number in the constructor, and
 * overrides decode. decode first runs the base decode, then pulls fields one after another with
 * the shared read helpers (readInt, readString, readPrefixedString, readMap, readList,
 * readObject). Many classes widen 32-bit ids to long through UnsignedUtils.toUnsignedLong and copy
 * them into new TreeMap or ArrayList containers. The two channel-info push classes also read and
 * update the cache from RequestRegistry.getRegistry(), so decoding them has side effects and the
 * order in which pushes arrive matters.
 */
package com.im.protocol.response2;

import com.duowan.mobile.utils.LogUtils;
import com.im.core.UnsignedUtils;
import com.im.outlet.RequestRegistry;
import com.im.protobase.Marshallable;
import com.im.protocol.UserPackets;
import com.im.protocol.message.Messages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * Has no members of its own and only groups the message classes. No two nested classes share a
 * type number; keep it that way when adding one, so each class keeps a distinct type.
 */
public class ImResponses extends Messages
{
  public static class Ack
    extends Messages.Message
  {
    /**
     * Type 79. HeartbeatAck uses the same two-int layout with type 250, so only the type tells the
     * two apart.
     */
    public Ack() { this.type = 79;}

    public int result;
    public int seq;
    
    @Override
    public void decode(byte[] bytes) {
      // super.decode runs first, so the reads below start after whatever the base class consumes.
      // The reads are sequential, so their order is the layout; swapping these two calls would
      // silently exchange result and seq.
      super.decode(bytes);
      this.result = readInt();
      this.seq = readInt();
    }
  }
  
  /**
   * Carries one int after the base decode, and its type, 601, lies far outside the ranges the
   * other classes use.
   */
  public static class ValueAck extends Messages.Message {
      public ValueAck() {
          this.type = 601;
      }
      public int value;
      
      @Override
      public void decode(byte[] bytes) {
          super.decode(bytes);
          this.value = readInt();
      }
  }
  
  public static class HeartbeatAck
    extends Messages.Message
  {
    /**
     * Same layout as Ack (result, then seq); only the type number differs.
     */
    public HeartbeatAck() { this.type = 250;}

    public int result;
    public int seq;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.seq = readInt();
    }
  }
  
  /**
   * Reads three ints and then two strings with readString, followed by a trailing int. The
   * trailing flag can only be reached after both strings are consumed, so the string readers must
   * stay exactly as they are.
   */
  public static class ExtendedRecord
    extends Messages.Message
  {
    public ExtendedRecord() { this.type = 11;}

    public int result;
    public int uid;
    public int seq;
    public String first;
    public String second;
    public int flag;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.uid = readInt();
      this.seq = readInt();
      // These strings use readString, while TextMessage and TextTriple use readPrefixedString;
      // keep each field on the reader it has, because the choice is part of how its bytes are laid
      // out.
      this.first = readString("utf-8");
      this.second = readString("utf-8");
      this.flag = readInt();
    }
  }
  
  public static class IntPair
    extends Messages.Message
  {
    /**
     * Two bare ints with type 44. IntPairB (31) and UidPair (252) have the identical layout under
     * different type numbers.
     */
    public IntPair() { this.type = 44;}

    public int first;
    public int second;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.first = readInt();
      this.second = readInt();
    }
  }

  public static class NamedRecord
    extends Messages.Message
  {
    /**
     * Type 13. Same first three ints as ExtendedRecord, then a single readString name and nothing
     * after it.
     */
    public NamedRecord() { this.type = 13;}

    public int result;
    public int uid;
    public int seq;
    public String name;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.uid = readInt();
      this.seq = readInt();
      this.name = readString("utf-8");
    }
  }
  
  public static class TextMessage
    extends Messages.Message
  {
    /**
     * Type 304. Same three leading ints as NamedRecord, but the string is read with
     * readPrefixedString instead of readString.
     */
    public TextMessage() { this.type = 304;}

    public int result;
    public int uid;
    public int seq;
    public String text;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.uid = readInt();
      this.seq = readInt();
      this.text = readPrefixedString("utf-8");
    }
  }
  
  /**
   * Reads a result int and then two int-keyed maps back to back. Each map is rebuilt with long
   * keys in a TreeMap, so callers iterate it in ascending key order rather than wire order.
   */
  public static class ChannelMaps
    extends Messages.Message
  {
    public ChannelMaps() { this.type = 4;}

    public int result;
    public Map<Long, UserPackets.MessagePacket> infos;
    public Map<Long, String> names;

    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      // The first readMap must finish before the second starts, because the names map begins right
      // where the infos map ends.
      Map<Integer, UserPackets.MessagePacket> _infos = readMap(Integer.class, UserPackets.MessagePacket.class);
      this.infos = new TreeMap<Long, UserPackets.MessagePacket>();
      for (Map.Entry<Integer, UserPackets.MessagePacket> entry : _infos.entrySet()) {
        // Each key is widened from int to long through UnsignedUtils.toUnsignedLong. The packet
        // values are carried over as the same objects.
        this.infos.put(Long.valueOf(UnsignedUtils.toUnsignedLong(entry.getKey())), entry.getValue());
      }
      Map<Integer, String> _names = readMap(Integer.class, String.class);
      this.names = new TreeMap<Long, String>();
      for (Map.Entry<Integer, String> entry : _names.entrySet()) {
        this.names.put(Long.valueOf(UnsignedUtils.toUnsignedLong(entry.getKey())), entry.getValue());
      } 
    }
  }

  public static class ResultCode
    extends Messages.Message
  {
    /**
     * Type 254. Holds only a code int, with no result field.
     */
    public ResultCode() { this.type = 254;}

    public int code;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.code = readInt();
    }
  }
  
  public static class ChannelDetailSingle
    extends Messages.Message
  {
    /**
     * Type 3. readObject returns a general type and the cast fixes it to UserDetailPacket. How the
     * object's own fields are laid out is decided by that packet class.
     */
    public ChannelDetailSingle() { this.type = 3;}

    public int result;
    public UserPackets.UserDetailPacket info;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.info = (UserPackets.UserDetailPacket)readObject(UserPackets.UserDetailPacket.class);
    }
  }

  public static class TripleStrings
    extends Messages.Message
  {
    /**
     * Type 5. One int followed by three readString strings, with no uid or seq ahead of them,
     * unlike TextRecord.
     */
    public TripleStrings() { this.type = 5;}

    public int result;
    public String first;
    public String second;
    public String third;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.first = readString("utf-8");
      this.second = readString("utf-8");
      this.third = readString("utf-8");
    }
  }
  

  
  public static class ByteCode
    extends Messages.Message
  {
    /**
     * Type 7. The flag is a single byte from readByte, whereas ByteRecord reads a full int and
     * narrows it. The two flags therefore take up different numbers of bytes.
     */
    public ByteCode() { this.type = 7;}

    public int result;
    public int uid;
    public int seq;
    public byte flag;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.uid = readInt();
      this.seq = readInt();
      this.flag = readByte();
    }
  }
  
  public static class SessionStatus
    extends Messages.Message
  {
    /**
     * Type 253. Only the third int, uid, is widened and boxed into a Long; session stays a raw
     * int. The trailing boolean comes from readBoolean.
     */
    public SessionStatus() { this.type = 253;}

    public int result;
    public int session;
    public Long uid;
    public boolean online;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.session = readInt();
      this.uid = Long.valueOf(UnsignedUtils.toUnsignedLong(readInt()));
      this.online = readBoolean();
    }
  }
  
  public static class ByteText
    extends Messages.Message
  {
    /**
     * Type 8. flag is declared before result, but decode reads result first; only the read order
     * matters. ByteTextAlt (6) has exactly the same layout.
     */
    public ByteText() { this.type = 8;}

    public byte flag;
    public int result;
    public String text;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.flag = readByte();
      this.text = readString("utf-8");
    }
  }
  
  public static class ByteTextAlt
    extends Messages.Message
  {
    /**
     * Same read order as ByteText (int, byte, readString); only the type number differs.
     */
    public ByteTextAlt() { this.type = 6;}

    public int result;
    public byte flag;
    public String text;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.flag = readByte();
      this.text = readString("utf-8");
    }
  }
  
  public static class MessageRecordV2
    extends Messages.Message
  {
    /**
     * Type 306. Same layout as MessageRecord (307): two ints, two readString strings, an int and a
     * boolean.
     */
    public MessageRecordV2() { this.type = 306;}

    public int result;
    public int uid;
    public String title;
    public String body;
    public int level;
    public boolean visible;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.uid = readInt();
      this.title = readString("utf-8");
      this.body = readString("utf-8");
      this.level = readInt();
      this.visible = readBoolean();
    }
  }
  
  public static class TextTriple
    extends Messages.Message
  {
    /**
     * Type 300. One int and three readPrefixedString strings. Compare TripleStrings (5), which has
     * the same shape but uses readString.
     */
    public TextTriple() { this.type = 300;}

    public int result;
    public String first;
    public String second;
    public String third;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.first = readPrefixedString("utf-8");
      this.second = readPrefixedString("utf-8");
      this.third = readPrefixedString("utf-8");
    }
  }
  
  public static class LongNameMaps
    extends Messages.Message
  {
    /**
     * Type 202. In the first map both the keys and the values are widened to long, so values is
     * Map<Long, Long>, not Map<Long, Integer>. The second map widens only its keys.
     */
    public LongNameMaps() { this.type = 202;}

    public Map<Long, Long> values;
    public Map<Long, String> names;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      Map<Integer, Integer> _values = readMap(Integer.class, Integer.class);
      this.values = new TreeMap<Long, Long>();
      for (Map.Entry<Integer, Integer> entry : _values.entrySet()) {
        this.values.put(Long.valueOf(UnsignedUtils.toUnsignedLong(entry.getKey())), Long.valueOf(UnsignedUtils.toUnsignedLong(entry.getValue())));
      }
      Map<Integer, String> _names = readMap(Integer.class, String.class);
      this.names = new TreeMap<Long, String>();
      for (Map.Entry<Integer, String> entry : _names.entrySet()) {
        this.names.put(Long.valueOf(UnsignedUtils.toUnsignedLong(entry.getKey())), entry.getValue());
      }
    }
  }
  
  public static class ChannelLists
    extends Messages.Message
  {
    /**
     * Type 17. Reads four sections in order: a uid list, a guest list, an info map and a name map.
     * Only the two lists are widened to long; infos and names keep their Integer keys as read.
     */
    public ChannelLists() { this.type = 17;}

    public ArrayList<Long> uids;
    public ArrayList<Long> guests;
    public Map<Integer, UserPackets.UserIdsPacket> infos;
    public Map<Integer, String> names;

    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      // readList returns a raw collection, so the cast to ArrayList<Integer> is unchecked. Each
      // element is then widened into a new ArrayList<Long>, which keeps the wire order.
      ArrayList<Integer> _uidsInteger = (ArrayList<Integer>) readList(ArrayList.class, Integer.class);
      this.uids = new ArrayList<Long>();
      for (Integer uid : _uidsInteger) {
        this.uids.add(Long.valueOf(UnsignedUtils.toUnsignedLong(uid.intValue())));
      }
      ArrayList<Integer> _guestsInteger = (ArrayList<Integer>) readList(ArrayList.class, Integer.class);
      this.guests = new ArrayList<Long>();
      for (Integer guest : _guestsInteger) {
        this.guests.add(Long.valueOf(UnsignedUtils.toUnsignedLong(guest.intValue())));
      }
      this.infos = readMap(Integer.class, UserPackets.UserIdsPacket.class);
      // The only map here decoded with explicit length settings: E_NONE with an empty charset for
      // the int keys, and E_SHORT with utf-8 for the string values. The plain readMap used
      // elsewhere takes no such settings, so this call must not be swapped for it.
      this.names = readMapTyped(Integer.class, Marshallable.ELenType.E_NONE, "", String.class, Marshallable.ELenType.E_SHORT, "utf-8");
    }
  }
  
  public static class ChannelInfoPush
    extends Messages.Message
  {
    /**
     * Type 258. Unlike the plain map decoders, this one filters the incoming entries against a
     * cache shared through RequestRegistry.getRegistry(). channelInfos ends up holding only the
     * entries that were accepted, and the trailing message string is read only after the map has
     * been consumed.
     */
    public ChannelInfoPush() { this.type = 258;}

    public int result;
    public Map<Long, UserPackets.ChatInfoPacket> channelInfos;
    public String message;

    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      Map<Integer, UserPackets.ChatInfoPacket> _channelInfos = readMap(Integer.class, UserPackets.ChatInfoPacket.class);
      this.channelInfos = new TreeMap<Long, UserPackets.ChatInfoPacket>();
      for (Map.Entry<Integer, UserPackets.ChatInfoPacket> entry : _channelInfos.entrySet()) {
        long l = UnsignedUtils.toUnsignedLong(entry.getKey().intValue());
        // The cache is keyed by the widened long uid and its entries are cast to ChatInfoPacket.
        // This lookup must use the same Long key that the put calls below store under.
        UserPackets.ChatInfoPacket preValue = (UserPackets.ChatInfoPacket) RequestRegistry.getRegistry().get(Long.valueOf(l));
        UserPackets.ChatInfoPacket currValue = entry.getValue();
        // an entry older than the cached one is skipped
        if(preValue != null) {
           // Ties are accepted. With a cached expiry of 100, an incoming 100 or 150 is kept and
           // replaces the cache entry, while an incoming 99 is left out of channelInfos and the
           // cache stays at 100. Decoding the same bytes twice therefore still keeps the entry the
           // second time.
           if(preValue.expiry <= currValue.expiry) {
             channelInfos.put(Long.valueOf(l), currValue);
             LogUtils.info("ImModule", "uid:%d, pre chInfo ts:%d <= this chInfo ts:%d", Long.valueOf(l), Long.valueOf(preValue.expiry), Long.valueOf(currValue.expiry));
             // The cache is written only when an entry is accepted. A rejected entry leaves the
             // newer cached packet in place, so a later push is compared against that packet.
             RequestRegistry.getRegistry().put(Long.valueOf(l), currValue);
           } else {
             LogUtils.info("ImModule", "uid:%d, pre chInfo ts:%d > this chInfo ts:%d", Long.valueOf(l), Long.valueOf(preValue.expiry), Long.valueOf(currValue.expiry));
           }
        } else {
          // When nothing is cached for this uid, the entry is always accepted and becomes the
          // cache entry for later comparisons.
          channelInfos.put(Long.valueOf(l), currValue);
          LogUtils.info("ImModule", "uid:%d, pre chInfo NULL, this chInfo ts:%d", Long.valueOf(l), Long.valueOf(currValue.expiry));
          RequestRegistry.getRegistry().put(Long.valueOf(l), currValue);
        }
      }
      // Logs how many entries were accepted. This can be fewer than the map sent, since older
      // entries are dropped.
      LogUtils.info("ImModule", "user channel info size:%d", Integer.valueOf(channelInfos.size()));
      this.message = readString("utf-8");
    }
  }
  
  public static class ChannelInfoPushLegacy
  extends Messages.Message
  {
    /**
     * Type 257. The decode logic is line for line the same as ChannelInfoPush, and it uses the
     * same registry. A push of either type can therefore make a later push of the other type drop
     * an entry whose expiry is older.
     */
    public ChannelInfoPushLegacy() { this.type = 257;}

    public int result;
    public Map<Long, UserPackets.ChatInfoPacket> channelInfos;
    public String message;

    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      Map<Integer, UserPackets.ChatInfoPacket> _channelInfos = readMap(Integer.class, UserPackets.ChatInfoPacket.class);
      this.channelInfos = new TreeMap<Long, UserPackets.ChatInfoPacket>();
      for (Map.Entry<Integer, UserPackets.ChatInfoPacket> entry : _channelInfos.entrySet()) {
        long l = UnsignedUtils.toUnsignedLong(entry.getKey().intValue());
        UserPackets.ChatInfoPacket preValue = (UserPackets.ChatInfoPacket) RequestRegistry.getRegistry().get(Long.valueOf(l));
        UserPackets.ChatInfoPacket currValue = entry.getValue();
        // an entry older than the cached one is skipped
        if(preValue != null) {
           if(preValue.expiry <= currValue.expiry) {
             channelInfos.put(Long.valueOf(l), currValue);
             LogUtils.info("ImModule", "uid:%d, pre chInfo ts:%d <= this chInfo ts:%d", Long.valueOf(l), Long.valueOf(preValue.expiry), Long.valueOf(currValue.expiry));
             RequestRegistry.getRegistry().put(Long.valueOf(l), currValue);
           } else {
             LogUtils.info("ImModule", "uid:%d, pre chInfo ts:%d > this chInfo ts:%d", Long.valueOf(l), Long.valueOf(preValue.expiry), Long.valueOf(currValue.expiry));
           }
        } else {
          channelInfos.put(Long.valueOf(l), currValue);
          LogUtils.info("ImModule", "uid:%d, pre chInfo NULL, this chInfo ts:%d", Long.valueOf(l), Long.valueOf(currValue.expiry));
          RequestRegistry.getRegistry().put(Long.valueOf(l), currValue);
        }
      }
      LogUtils.info("ImModule", "user channel info size:%d", Integer.valueOf(channelInfos.size()));
      this.message = readString("utf-8");
    }
  }
  
  public static class ChannelMemberPage
    extends Messages.Message
  {
    /**
     * Type 255. Reads three ints and then a list of ContactCardPacket. The raw (ArrayList) cast is
     * unchecked, so the element types depend on what readList builds. Nothing here compares total
     * with the size of members.
     */
    public ChannelMemberPage() { this.type = 255;}

    public int result;
    public int offset;
    public int total;
    public Collection<UserPackets.ContactCardPacket> members;

    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.offset = readInt();
      this.total = readInt();
      this.members = (ArrayList) readList(ArrayList.class, UserPackets.ContactCardPacket.class);
    }
  }
  
  public static class ChannelMemberList
    extends Messages.Message
  {
    /**
     * Type 256. Same as ChannelMemberPage without offset and total: a result int followed by the
     * unchecked list.
     */
    public ChannelMemberList() { this.type = 256;}

    public int result;
    public Collection<UserPackets.ContactCardPacket> members;

    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.members = (ArrayList) readList(ArrayList.class, UserPackets.ContactCardPacket.class);
    }
  }
  
  public static class ChannelState
    extends Messages.Message
  {
    /**
     * Type 260. Only the middle int is widened to long, into timestamp; status and level stay raw
     * ints.
     */
    public ChannelState() { this.type = 260;}

    public int status;
    public long timestamp;
    public int level;

    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.status = readInt();
      this.timestamp = UnsignedUtils.toUnsignedLong(readInt());
      this.level = readInt();
    }
  }
  
  
  public static class ChannelFlags
    extends Messages.Message
  {
    /**
     * Type 259. uid is widened to long, but the keys of flagsByType stay Integer, and its Byte
     * values come directly from readMap.
     */
    public ChannelFlags() { this.type = 259;}

    public long uid;
    public int kind;
    public int version;
    public Map<Integer, Byte> flagsByType;

    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.uid = UnsignedUtils.toUnsignedLong(readInt());
      this.kind = readInt();
      this.version = readInt();
      this.flagsByType = readMap(Integer.class, Byte.class);
    }
  }
  
  public static class UidPair
    extends Messages.Message
  {
    /**
     * Type 252. Same two-int layout as IntPair and IntPairB.
     */
    public UidPair() { this.type = 252;}

    public int first;
    public int second;

    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.first = readInt();
      this.second = readInt();
    }
  }
  
  public static class ChannelUidList
    extends Messages.Message
  {
    /**
     * Type 269. count is read as its own int before the list, and nothing checks it against
     * uids.size(). The local list shadows the field, so this.uids is needed to reach the field.
     */
    public ChannelUidList() { this.type = 269;}

    public int result;
    public int count;
    public Collection<Long> uids;

    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.count = readInt();
      this.uids = new ArrayList<Long>();
      ArrayList<Integer> uids = (ArrayList<Integer>) readList(ArrayList.class, Integer.class);
      for (Integer uid : uids) {
        this.uids.add(Long.valueOf(UnsignedUtils.toUnsignedLong(uid.intValue())));
      }
    }
  }
  
  public static class IntPairB
    extends Messages.Message
  {
    /**
     * Type 31. Same two-int layout as IntPair (44).
     */
    public IntPairB() { this.type = 31;}

    public int first;
    public int second;

    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.first = readInt();
      this.second = readInt();
    }
  }
  
  public static class UserNameMap
    extends Messages.Message
  {
    /**
     * Type 305. The whole body is one int-keyed string map, rebuilt as a TreeMap with widened long
     * keys.
     */
    public UserNameMap() { this.type = 305;}

    public Map<Long, String> names;

    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      Map<Integer, String> _names = readMap(Integer.class, String.class);
      this.names = new TreeMap<Long, String>();
      for (Map.Entry<Integer, String> entry : _names.entrySet()) {
        this.names.put(Long.valueOf(UnsignedUtils.toUnsignedLong(entry.getKey())), entry.getValue());
      }
    }
  }
  
  public static class TripleText
    extends Messages.Message
  {
    /**
     * Type 302. Like TextTriple, but with a uid int between result and the three
     * readPrefixedString strings.
     */
    public TripleText() { this.type = 302;}

    public int result;
    public int uid;
    public String first;
    public String second;
    public String third;

    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.uid = readInt();
      this.first = readPrefixedString("utf-8");
      this.second = readPrefixedString("utf-8");
      this.third = readPrefixedString("utf-8");
    }
  }
  
  public static class ChannelInfoMap
    extends Messages.Message
  {
    /**
     * Type 43. One int-keyed map of CountKindPacket, rebuilt with long keys in ascending order.
     */
    public ChannelInfoMap() { this.type = 43;}

    public Map<Long, UserPackets.CountKindPacket> infos;

    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      Map<Integer, UserPackets.CountKindPacket> _infos = readMap(Integer.class, UserPackets.CountKindPacket.class);
      this.infos = new TreeMap<Long, UserPackets.CountKindPacket>();
      for (Map.Entry<Integer, UserPackets.CountKindPacket> entry : _infos.entrySet()) {
        this.infos.put(Long.valueOf(UnsignedUtils.toUnsignedLong(entry.getKey())), entry.getValue());
      }
    }
  }
  
  public static class ChannelNameMap
    extends Messages.Message
  {
    /**
     * Type 303. Same body layout as UserNameMap (305), and decoded the same way.
     */
    public ChannelNameMap() { this.type = 303;}

    public Map<Long, String> names;

    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      Map<Integer, String> _names = readMap(Integer.class, String.class);
      this.names = new TreeMap<Long, String>();
      for (Map.Entry<Integer, String> entry : _names.entrySet()) {
        this.names.put(Long.valueOf(UnsignedUtils.toUnsignedLong(entry.getKey())), entry.getValue());
      }
    }
  }
  
  public static class UidListPage
    extends Messages.Message
  {
    /**
     * Type 251. total is read separately from the list and is not checked against the number of
     * uids. Each uid is widened to long in wire order.
     */
    public UidListPage() { this.type = 251;}

    public int result;
    public int total;
    
    public ArrayList<Long> uids;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.total = readInt();
      ArrayList<Integer> _uids = (ArrayList<Integer>) readList(ArrayList.class, Integer.class);
      this.uids = new ArrayList<Long>();
      for (Integer uid : _uids) {
        this.uids.add(Long.valueOf(UnsignedUtils.toUnsignedLong(uid.intValue())));
      }
    }
  }
  
  public static class ChannelList
  extends Messages.Message
{
  /**
   * Type 301. A result int followed by a list of BasicInfoPacket, cast without a check.
   */
  public ChannelList() { this.type = 301;}

  public int result;
  public ArrayList<UserPackets.BasicInfoPacket> channels;

  
  @Override
  public void decode(byte[] bytes) {
    super.decode(bytes);
    this.result = readInt();
    this.channels = (ArrayList<UserPackets.BasicInfoPacket>)readList(ArrayList.class, UserPackets.BasicInfoPacket.class);
  }
}

  
  public static class UidListOnly
  extends Messages.Message
{
  /**
   * Type 38. The body is just a uid list, widened element by element into a new ArrayList<Long>.
   */
  public UidListOnly() { this.type = 38;}
 
  public ArrayList<Long> uids;

  
  @Override
  public void decode(byte[] bytes) {
    super.decode(bytes);
    ArrayList<Integer> uids = (ArrayList<Integer>) readList(ArrayList.class, Integer.class);
    this.uids = new ArrayList<Long>();
    for (Integer uid : uids) {
      this.uids.add(Long.valueOf(UnsignedUtils.toUnsignedLong(uid.intValue())));
    }
  }
}

  public static class ChannelDetail
    extends Messages.Message
  {
    /**
     * Type 35. This is the only class where the embedded object comes before the result int, so
     * info must be read first or every later field would be read from the wrong bytes.
     */
    public ChannelDetail() { this.type = 35;}

    public UserPackets.MessagePacket info;
    public int result;
    public int uid;
    public int seq;
    public String text;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.info = (UserPackets.MessagePacket)readObject(UserPackets.MessagePacket.class);
      this.result = readInt();
      this.uid = readInt();
      this.seq = readInt();
      this.text = readString("utf-8");
    }
  }
  
  public static class MessageRecord
    extends Messages.Message
  {
    /**
     * Type 307. Same layout as MessageRecordV2 (306).
     */
    public MessageRecord() { this.type = 307;}

    public int result;
    public int uid;
    public String title;
    public String body;
    public int level;
    public boolean visible;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.uid = readInt();
      this.title = readString("utf-8");
      this.body = readString("utf-8");
      this.level = readInt();
      this.visible = readBoolean();
    }
  }
  
  public static class InfoNameMaps
    extends Messages.Message
  {
    /**
     * Type 204. Same two-map pattern as ChannelMaps but without a leading result int, so the first
     * map starts right after the base decode.
     */
    public InfoNameMaps() { this.type = 204;}

    public Map<Long, UserPackets.TypedLabelPacket> infos;
    public Map<Long, String> names;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      Map<Integer, UserPackets.TypedLabelPacket> _infos = readMap(Integer.class, UserPackets.TypedLabelPacket.class);
      this.infos = new TreeMap<Long, UserPackets.TypedLabelPacket>();
      for (Map.Entry<Integer, UserPackets.TypedLabelPacket> entry : _infos.entrySet()) {
        this.infos.put(Long.valueOf(UnsignedUtils.toUnsignedLong(entry.getKey())), entry.getValue());
      }
      Map<Integer, String> _names = readMap(Integer.class, String.class);
      this.names = new TreeMap<Long, String>();
      for (Map.Entry<Integer, String> entry : _names.entrySet()) {
        this.names.put(Long.valueOf(UnsignedUtils.toUnsignedLong(entry.getKey())), entry.getValue());
      }
    }
  }
  
  public static class ByteNameMaps
    extends Messages.Message
  {
    /**
     * Type 205. The flag map keeps its Byte values as read and only widens the keys; the name map
     * that follows is handled the same way.
     */
    public ByteNameMaps() { this.type = 205;}

    public Map<Long, Byte> flags;
    public Map<Long, String> names;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      Map<Integer, Byte> _flags = readMap(Integer.class, Byte.class);
      this.flags = new TreeMap<Long, Byte>();
      for (Map.Entry<Integer, Byte> entry : _flags.entrySet()) {
        this.flags.put(Long.valueOf(UnsignedUtils.toUnsignedLong(entry.getKey())), entry.getValue());
      }
      Map<Integer, String> _names = readMap(Integer.class, String.class);
      this.names = new TreeMap<Long, String>();
      for (Map.Entry<Integer, String> entry : _names.entrySet()) {
        this.names.put(Long.valueOf(UnsignedUtils.toUnsignedLong(entry.getKey())), entry.getValue());
      }
    }
  }
  
  public static class ChannelDetails
    extends Messages.Message
  {
    /**
     * Type 29. The body is one list of UserDetailPacket, cast without a check and without a
     * leading result.
     */
    public ChannelDetails() { this.type = 29;}

    
    public ArrayList<UserPackets.UserDetailPacket> channels;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.channels = (ArrayList<UserPackets.UserDetailPacket>)readList(ArrayList.class, UserPackets.UserDetailPacket.class);
    }
  }
  
  public static class ChannelBriefs
    extends Messages.Message
  {
    /**
     * Type 28. Same as ChannelDetails, but the elements are UserSummaryPacket.
     */
    public ChannelBriefs() { this.type = 28;}

    
    public ArrayList<UserPackets.UserSummaryPacket> channels;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.channels = (ArrayList<UserPackets.UserSummaryPacket>)readList(ArrayList.class, UserPackets.UserSummaryPacket.class);
    }
  }
  
  public static class IntTriple
    extends Messages.Message
  {
    /**
     * Type 33. Three bare ints with no result field.
     */
    public IntTriple() { this.type = 33;}

    public int first;
    public int second;
    public int third;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.first = readInt();
      this.second = readInt();
      this.third = readInt();
    }
  }
  
  public static class SingleInfo
    extends Messages.Message
  {
    /**
     * Type 36. The body is one UserRankPacket object, read by readObject and cast.
     */
    public SingleInfo() { this.type = 36;}

    public UserPackets.UserRankPacket info;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.info = (UserPackets.UserRankPacket)readObject(UserPackets.UserRankPacket.class);
    }
  }
  
  public static class FlagTexts
    extends Messages.Message
  {
    /**
     * Type 22. Reads an int, a boolean, an int and two readString strings. FlaggedText (16) has
     * the same layout.
     */
    public FlagTexts() { this.type = 22;}

    public int result;
    public boolean enabled;
    public int uid;
    public String first;
    public String second;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.enabled = readBoolean();
      this.uid = readInt();
      this.first = readString("utf-8");
      this.second = readString("utf-8");
    }
  }
  
  public static class LabeledText
    extends Messages.Message
  {
    /**
     * Type 30. Two ints followed by one readString string.
     */
    public LabeledText() { this.type = 30;}

    public int result;
    public int uid;
    public String text;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.uid = readInt();
      this.text = readString("utf-8");
    }
  }
  
  public static class ByteRecord
    extends Messages.Message
  {
    /**
     * Type 34. The flag occupies a full int on the wire but is stored as a byte.
     */
    public ByteRecord() { this.type = 34;}

    public int result;
    public byte flag;
    public int uid;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      // The cast keeps only the low 8 bits, so 300 becomes 44 and 255 becomes -1; any sender value
      // outside -128..127 changes here.
      this.flag = ((byte)readInt());
      this.uid = readInt();
    }
  }
  
  public static class KindNameMaps
    extends Messages.Message
  {
    /**
     * Type 203. Same two-map pattern as InfoNameMaps, with UserProfilePacket values.
     */
    public KindNameMaps() { this.type = 203;}

    public Map<Long, UserPackets.UserProfilePacket> kinds;
    public Map<Long, String> names;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      Map<Integer, UserPackets.UserProfilePacket> _kinds = readMap(Integer.class, UserPackets.UserProfilePacket.class);
      this.kinds = new TreeMap<Long, UserPackets.UserProfilePacket>();
      for (Map.Entry<Integer, UserPackets.UserProfilePacket> entry : _kinds.entrySet()) {
        this.kinds.put(Long.valueOf(UnsignedUtils.toUnsignedLong(entry.getKey())), entry.getValue());
      }
      Map<Integer, String> _names = readMap(Integer.class, String.class);
      this.names = new TreeMap<Long, String>();
      for (Map.Entry<Integer, String> entry : _names.entrySet()) {
        this.names.put(Long.valueOf(UnsignedUtils.toUnsignedLong(entry.getKey())), entry.getValue());
      }
    }
  }
  
  public static class ToggleState
    extends Messages.Message
  {
    /**
     * Type 21. An int followed by a boolean. BoolFlag (15) has the same layout.
     */
    public ToggleState() { this.type = 21;}

    public int result;
    public boolean enabled;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.enabled = readBoolean();
    }
  }
  
  public static class FlaggedText
    extends Messages.Message
  {
    /**
     * Type 16. Same read order as FlagTexts.
     */
    public FlaggedText() { this.type = 16;}

    public int result;
    public boolean enabled;
    public int uid;
    public String first;
    public String second;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.enabled = readBoolean();
      this.uid = readInt();
      this.first = readString("utf-8");
      this.second = readString("utf-8");
    }
  }
  
  public static class FlagInt
    extends Messages.Message
  {
    /**
     * Type 14. Reads an int, a boolean and an int. FlagIntB (20) and FlagIntC (18) have the same
     * layout.
     */
    public FlagInt() { this.type = 14;}

    public int result;
    public boolean enabled;
    public int uid;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.enabled = readBoolean();
      this.uid = readInt();
    }
  }
  
  public static class BoolFlag
    extends Messages.Message
  {
    /**
     * Type 15. Same layout as ToggleState.
     */
    public BoolFlag() { this.type = 15;}

    public int result;
    public boolean enabled;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.enabled = readBoolean();
    }
  }
  
  public static class FlagIntB
    extends Messages.Message
  {
    /**
     * Type 20. Same layout as FlagInt.
     */
    public FlagIntB() { this.type = 20;}

    public int result;
    public boolean enabled;
    public int uid;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.enabled = readBoolean();
      this.uid = readInt();
    }
  }
  
  public static class TextPair
    extends Messages.Message
  {
    /**
     * Type 19. Two ints and then two strings. The first string uses readString and the second
     * readPrefixedString; keep each reader on its own field.
     */
    public TextPair() { this.type = 19;}

    public int result;
    public int uid;
    public String first;
    public String second;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.uid = readInt();
      this.first = readString("utf-8");
      this.second = readPrefixedString("utf-8");
    }
  }
  
  public static class FlagIntC
    extends Messages.Message
  {
    /**
     * Type 18. Same layout as FlagInt.
     */
    public FlagIntC() { this.type = 18;}

    public int result;
    public boolean enabled;
    public int uid;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.enabled = readBoolean();
      this.uid = readInt();
    }
  }
  
  public static class TextRecord
    extends Messages.Message
  {
    /**
     * Type 9. Three ints followed by three readString strings.
     */
    public TextRecord() { this.type = 9;}

    public int result;
    public int uid;
    public int seq;
    public String first;
    public String second;
    public String third;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.uid = readInt();
      this.seq = readInt();
      this.first = readString("utf-8");
      this.second = readString("utf-8");
      this.third = readString("utf-8");
    }
  }

  public static class FullRecord
    extends Messages.Message
  {
    /**
     * Type 10. Reads the same bytes as TextRecord, plus a reserved field.
     */
    public FullRecord() { this.type = 10;}

    public int result;
    public int uid;
    public int seq;
    public String first;
    public String second;
    public String third;
    public int reserved;
    
    @Override
    public void decode(byte[] bytes) {
      super.decode(bytes);
      this.result = readInt();
      this.uid = readInt();
      this.seq = readInt();
      this.first = readString("utf-8");
      this.second = readString("utf-8");
      this.third = readString("utf-8");
      // reserved is set to 0 rather than read, so after decode it is always 0, whatever the bytes
      // hold.
      this.reserved = 0;
    }
  }
}
