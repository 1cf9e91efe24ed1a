/*
 * Builds a fixed lookup table from short string keys to opaque string values and hands it to the
 * caller. The 56 entries are laid out in eight blocks of seven, the blocks told apart by the
 * number at the end of the key.
 */
package soo.trans.tour;

import java.util.Hashtable;

class HashKeyTable {

	/**
	 * Each call creates and fills a new Hashtable, so callers never share one table and a change
	 * made by one caller is not seen by another; calling it repeatedly repeats all 56 puts.
	 */
	static Hashtable buildKeyTable(){
		// Raw Hashtable, so values come back as Object and need a cast to String. Lookups match
		// keys exactly: a key not spelled as below returns null, and get(null) throws
		// NullPointerException because Hashtable rejects null keys.
		Hashtable hs = new Hashtable();
		
		// Keys ending in _01.
		hs.put("sun01_01","gRzjVXuwYKcv4U0Rfb1+B6raQ+DK1q9cjuFzijRL/0o=");
		hs.put("mon02_01","hRJLGemZcufZC4X15bcdg5Z4qzwq7AENd8kBHV2AMe0=");
		hs.put("tue03_01","vyB3BBTLNMtffIX4LqOhm4qAdpjy7/bpPnGf07fQ4ng=");
		hs.put("wed04_01","z0fut/0BEt06NPBexBzI4Dkbv3Bz0yjGdbn15/T+yGo=");
		hs.put("thu05_01","EgWY3qJMdCg00H/x7wa/NvtBEhpWUJ77aYriUuxW+nU=");
		hs.put("fri06_01","uG7yxgYzsRbsCsTcYYh/O9BAhVQXAJphz+4JSP5myMw=");
		hs.put("sat07_01","lNIoSB+FPSEXBu/n4DRJ637pgkpx2kAamcZKkUDF8bI=");
		
		// Keys ending in _02.
		hs.put("sun01_02","8Gg5fgnUERJHvNR082qPHf08r8EQwdzrFHghUNC9HmU=");
		hs.put("mon02_02","ioghFWYriQVXlqzKPyEKm3Pis4EBPgpOY47c1lpLuug=");
		hs.put("tue03_02","8LxcoBE3QzdU935Id1gnj0sCZ+6Fs7a6ZpaSMiWupLo=");
		hs.put("wed04_02","NYjiixNoYJiioAMUVOtXOZg2471RBbzAaCrpFCFSjNY=");
		hs.put("thu05_02","Qb8ovocajCpUA5qAsOVPvKsnzU1C7iU2vxe1iX0GWDY=");
		hs.put("fri06_02","k+MpWMtRc/sfO6Qq9flyE9uCVljaym74vzujSYrFgGk=");
		hs.put("sat07_02","ynJpqmgo8bYWbqHCgLqZYFeOUV7hfn29tyuX9Kltiz8=");
		
		// Keys ending in _03; lookups must use each key exactly as written here.
		hs.put("sun01_03","7bvYInyihJP6PfakypK0/ysgxrzGL+6XQBauo8e+XtU=");
		hs.put("mon02_03","Q+adDoaw7s8aWL7PxLD+qfA5O6kK7nadLLYIelfZ9Aw=");
		hs.put("tue03_03","EVfZc8iD4IMQnzOli+0kY3rplckhXyVMQIEbV84ksm4=");
		hs.put("wed04_03","Sbhs97O6O3vT0VXQcJKu1f06FZm7m6F4ZkOBPcpIXWE=");		
		hs.put("thu05_03_","3l89c1eM5ZE0vXXUZ+wgLEJV1vbyNemlSjnT//4IuDk=");
		hs.put("fri06_03","VuzbRDKYpvgKJQQeQ28oeBVFtYOxAHrWgfBXGomFw9U=");		
		hs.put("sat07_03","fUS/oVabnATQhTCDN17ijGewewhnZAujRDEu04FxAbY=");
		
		// Keys ending in _04.
		hs.put("sun01_04","AYpEPxwZxZ+i6in8nLH4F208CYPck8KEhYnz/LA0YD0=");
		hs.put("mon02_04","CivIllOn7Z8sr49MCsbnLPQQOVf70uCjPdCxxR91tG8=");
		hs.put("tue03_04","QRO5ImCMhJyzo8/6ECYIZ+nz8LcHw/Op5zdfZHmzBbI=");
		hs.put("wed04_04","JeECyd5uP/pcZEG2/5jFop5nm9sihpf3mzzGV7JS5g0=");
		hs.put("thu05_04","jgS1isPeyA2D8xiCrS9U9sWBHtxjFdub1/2xY5os6Ds=");
		hs.put("fri06_04","IyzrHXeQ3y4r+epOKDx8gYZoUEXZ/QXfJX8USNVm+Sc=");
		hs.put("sat07_04","d7k8gl88yzHkTt5YZYRSh7r8KoaGjGOi1wZV8E7SIi4=");
		
		hs.put("sun01_05","J2x8b1UicOrHCul3OjlGdYdIi9muzBI53t1TrbbSBhI=");
		hs.put("mon02_05","YzGKncl8jUgVmAERu9ZqHXFnXyAMdtC5gdIEAbNfFvM=");
		hs.put("tue03_05","NLkG2wNZYe7DBCZVVaeWXTY8UmOCxEPpe8BbctBV7y0=");
		hs.put("wed04_05","lzayK+X0nQ4YW1BWxbCX6AVDZv4LdWuLH50P3S0+sIk=");
		hs.put("thu05_05","0dXu7EZCk2sHguniawopvggpG3GKEW7pnFmIRsOfh6Y=");
		hs.put("fri06_05","jAkzHHTvFfnsBSCJBTDG6FBnXbhjFXWN67P66q7nQzY=");
		hs.put("sat07_05","s/r1VMxw+3CCkTDOmNDZvmtGh6kHCUiJuWMRdXiwvAI=");

		hs.put("sun01_06","WULrmO/IGjI2eIIQXwf1UybGJWap9jIErYfnne1lLLA=");
		hs.put("mon02_06","mfLmhmjkvMBF8zrpoEggbacAPP1oXiGyif8BljqyFHY=");
		hs.put("tue03_06","i43XhcbTnAEcbdrV+CEMiZHsW2+ntY47BtF3cpp1LL8=");
		hs.put("wed04_06","o7vJc3qbtvtzlbRfETMj5sP7FSMOMFUpAu4ofKqg5J8=");
		hs.put("thu05_06","F/OPKbdL70jRjVEMftuDKWMB/RQl8MvVF3nuPPg/CiQ=");
		hs.put("fri06_06","Nl3wuDCW23/k7fQtQzrfQuykbHOFZFO2Kuj5SCLSJ6A=");
		hs.put("sat07_06","XarlB2I+rTKX/WHeD5nV0AFKdxds/7uadohfZ5HcmLY=");
		
		hs.put("sun01_07","4rjuDrhFKb9ub9RBRkqKdzF4IB58g2++Btqq0Zc7d6U=");
		hs.put("mon02_07","IMAMy7muajQI9lFzPxQcAJR73pq4ndigC693aKbalLU=");
		hs.put("tue03_07","xV7LmxI9ouLbWlwjSAsm0UV0KwDzyZXdztpmvR36Y9w=");
		hs.put("wed04_07","urJUvIO8Qnkw3fM69MJITauXusKskKGIQ1dAHGMcWqE=");
		hs.put("thu05_07","maUBhEBguW8DKUUIfpM9+6upfc35Fg4wga97taBWYx4=");
		hs.put("fri06_07","n/3NxzB2UaT4IF6p5lWPe4HJh+H3OfzpWX0mdPjBdis=");
		hs.put("sat07_07","DwewcLDtt6/sT7jDCDY6ZIS082WDD5c+sT5bEBO8Zd4=");
		
		hs.put("sun01_08","M94Dwd1BPUlhW/pYjuOWt0+zs8uNSN2gCsv18ke/xmM=");
		hs.put("mon02_08","UXMV+2joG67ymoKelMtLoT07nDoYFc13usnmSIY8NEQ=");
		hs.put("tue03_08","2tVSdI4/+V/eL3TX2rApppS4drUmNWVq3LMyK8/MDuw=");
		hs.put("wed04_08","9yNdL3noXhmHReHJ2PDVsXwr8SKYEJh/iNTdPg8c23U=");
		hs.put("thu05_08","k/YuF29SpYn4lWpzLD9jx6HtF+MBJ4C+jjD6DZ3UoLQ=");
		hs.put("fri06_08","zsqyf/SoOyv8JxA0gEPLYzSJII7dmi8z7haFoMBBPmU=");
		hs.put("sat07_08","kc/Qcp/hf30+axrOkfJKG0pC4bFKVdzzyF+qzda0Dck=");
		
		// All keys are distinct, so no put overwrites an earlier one and every entry is present.
		return hs;
	}
}
