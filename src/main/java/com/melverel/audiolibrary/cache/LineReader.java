/*
 * Reads text lines from a byte stream through a fixed byte buffer, splitting on '\n' and dropping
 * one '\r' before it. readLine first scans the bytes already buffered. If no newline is there, it
 * copies what is left into a growing byte array and refills until a newline appears. readLine and
 * close lock on the wrapped stream, and a null buffer marks the reader as closed.
 */
package com.melverel.audiolibrary.cache;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader implements Closeable {
   private final InputStream input;
   final Charset charset;
   /**
    * Set to null by close; readLine then fails with IOException.
    */
   private byte[] buffer;        //从流中读取来的仓库
   /**
    * Index of the next unread byte; the bytes from here to bufferEnd have not been returned yet.
    */
   private int bufferPos;    //缓存区最后一次读取的地方（从inputStream里读）。
   private int bufferEnd;    //缓存区存储的字节数量。

   public LineReader(InputStream inputStream, Charset charset) {
       this(inputStream, 8192, charset);
   }

   public LineReader(InputStream inputStream, int capacity, Charset charset) {
       if (inputStream != null && charset != null) {
           if (capacity < 0) {
               throw new IllegalArgumentException("capacity <= 0");
           } else if (!charset.equals(CacheUtil.CHARSET)) {
               throw new IllegalArgumentException("Unsupported encoding");
           } else {
               this.input = inputStream;
               this.charset = charset;
               this.buffer = new byte[capacity];
           }
       } else {
           throw new NullPointerException();
       }
   }

   @Override
   public void close() throws IOException {
       // The buffer is cleared under the same lock as readLine, so a concurrent read can't use it
       // mid-close. A second close finds it null and does nothing.
       synchronized(this.input) {
           if(this.buffer != null) {
               this.buffer = null;
               this.input.close();
           }
       }
   }

   /**
    * 从流中读取一行。
    */
   public String readLine() throws IOException {
       synchronized(this.input) {
           //处理异常
           if (this.buffer == null) {
               throw new IOException("LineReader is closed");
           } else {
               if (this.bufferPos >= this.bufferEnd) {
                   //buffer中的数字 已经被读过。重新加载
                   this.fillBuffer();
               }

               // Fast path, for a line that is already fully buffered. For "ab\r\n" with bufferPos
               // 0, the '\n' is at index 3, lineEnd becomes 2, "ab" is returned and bufferPos
               // moves to 4.
               for(int index = this.bufferPos; index != this.bufferEnd; ++index) {
                   //读到 '\n'
                   if (this.buffer[index] == 10) {
                       // The '\r' is stripped only if it lies inside this line; when the '\n' is
                       // the first unread byte, there is nothing before it to strip.
                       int lineEnd = index != this.bufferPos && this.buffer[index - 1] == 13?index - 1:index;
                       String string = new String(this.buffer, this.bufferPos, lineEnd - this.bufferPos, this.charset.name());
                       this.bufferPos = index + 1;
                       return string;
                   }
               }

               //当前buffer中没有换行符 没读到换行符， 或者  结束符
               ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(this.bufferEnd - this.bufferPos + 80) {
                   @Override
                   public String toString() {
                       // The '\r' may sit at the end of bytes copied from an earlier fill, or just
                       // before the '\n' in the new fill. It is therefore stripped here, from the
                       // joined bytes, and not during the scan.
                       int length = this.count > 0 && this.buf[this.count - 1] == 13?this.count - 1:this.count;

                       try {
                           return new String(this.buf, 0, length, LineReader.this.charset.name());
                       } catch (UnsupportedEncodingException e) {
                           throw new AssertionError(e);
                       }
                   }
               };

               while(true) {
                   //把buffer中的东西copy一份到输出流中
                   byteArrayOutputStream.write(this.buffer, this.bufferPos, this.bufferEnd - this.bufferPos);
                   // Marks the buffer as consumed, so if fillBuffer throws, a later call refills
                   // instead of returning bytes already copied out.
                   this.bufferEnd = -1;
                   // At end of stream this throws EOFException, so bytes after the last '\n' are
                   // never returned as a line.
                   this.fillBuffer();//再填充

                   for(int index = this.bufferPos; index != this.bufferEnd; ++index) {
                       if (this.buffer[index] == 10) {
                           // A '\n' at the first byte of the new fill adds nothing here; any '\r'
                           // before it was copied with the previous chunk.
                           if (index != this.bufferPos) {
                               byteArrayOutputStream.write(this.buffer, this.bufferPos, index - this.bufferPos);
                           }

                           this.bufferPos = index + 1;
                           return byteArrayOutputStream.toString();
                       }
                   }
               }
           }
       }
   }

   private void fillBuffer() throws IOException {
       // read may return fewer bytes than the buffer holds; only the first bufferEnd bytes count
       // as valid.
       int read = this.input.read(this.buffer, 0, this.buffer.length);
       if (read == -1) {
           throw new EOFException();
       } else {
           this.bufferPos = 0;
           this.bufferEnd = read;//读到了  read  个字节
       }
   }
}
